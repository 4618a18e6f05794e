/*
 * Binds a list of FilhoPlano entries into rows of a RecyclerView that serves three screens. Each
 * constructor stores one screen's click callback and sets one matching flag, and the bind step
 * sends every tap to that callback. In classification mode a row shows a colored status label that
 * cycles through three codes on tap. Otherwise the row shows a radio button that reflects the
 * item's selected flag. Taps change the list items in place and report the row position as a
 * string, and the callback is left to refresh the display.
 */
package com.velvaro.pereira.saemovel.classplan.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvaro.pereira.saemovel.R;
import com.velvaro.pereira.saemovel.base.databasemodels.FilhoPlano;
import com.velvaro.pereira.saemovel.classplan.view.ClassPlanActivity;
import com.velvaro.pereira.saemovel.location.view.LocationHorizontalActivity;
import com.velvaro.pereira.saemovel.location.view.LocationVerticalActivity;
import com.velvaro.pereira.saemovel.utils.Utils;
import com.google.android.gms.common.util.Strings;

import java.util.List;

public class ClassPlanAdapter extends RecyclerView.Adapter<ClassPlanHolder> {

    /**
     * Kept as the caller's own list rather than a copy, so status changes made on tap are visible
     * to the screen that passed it in.
     */
    private List<FilhoPlano> itens;
    private Activity activity;
    private ClassPlanActivity.onClick onClick;
    private LocationHorizontalActivity.onClick onClickHorizontal;
    private LocationVerticalActivity.onClick onClickVeritcal;
    /**
     * Chooses the layout for every row: the status label when true, the radio button when false.
     */
    boolean classification;
    /**
     * Each constructor sets exactly one of these three flags, and that flag picks which callback a
     * tap reaches.
     */
    private boolean isClass = false;
    private boolean isHorizontal = false;
    private boolean isVertical = false;

    /**
     * When true, each row also shows the name of the item's parent plan.
     */
    private boolean showPai = false;

    /**
     * Constructor used by the class plan screen, whose callback receives taps.
     */
    public ClassPlanAdapter(Activity activity, List<FilhoPlano> _itens, boolean classification, boolean showPai, ClassPlanActivity.onClick _onClick) {

        this.activity = activity;
        this.itens = _itens;
        this.classification = classification;
        this.onClick = _onClick;
        this.isClass = true;
        this.showPai = showPai;
    }

    public ClassPlanAdapter(Activity activity, List<FilhoPlano> _itens, boolean classification, boolean showPai, LocationHorizontalActivity.onClick _onClick) {
        this.activity = activity;
        this.itens = _itens;
        this.classification = classification;
        this.onClickHorizontal = _onClick;
        this.isHorizontal = true;
        this.showPai = showPai;
    }

    public ClassPlanAdapter(Activity activity, List<FilhoPlano> _itens, boolean classification, boolean showPai, LocationVerticalActivity.onClick _onClick) {
        this.activity = activity;
        this.itens = _itens;
        this.classification = classification;
        this.onClickVeritcal = _onClick;
        this.isVertical = true;
        this.showPai = showPai;
    }

    @NonNull
    @Override
    public ClassPlanHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false because RecyclerView attaches it to the
        // parent itself.
        return new ClassPlanHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_item_class_plan, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull ClassPlanHolder holder, final int position) {
        final FilhoPlano filhoPlano = this.itens.get(position);

        // Visibility is set in both branches because rows are recycled, so a row hidden for an
        // earlier item would otherwise stay hidden.
        if (showPai){
            holder.txNamePai.setVisibility(View.VISIBLE);
        } else {
            holder.txNamePai.setVisibility(View.GONE);
        }

        holder.txCodePlan.setText(String.valueOf(filhoPlano.getId_filho()));
        // The parent name is looked up from the item's plan id, and an empty or whitespace-only
        // result is shown as "--".
        String namePai = Utils.getNamePai(filhoPlano.getId_plano(), activity);
        if (Strings.isEmptyOrWhitespace(namePai)){
            holder.txNamePai.setText("--");
        } else {
            holder.txNamePai.setText(namePai);
        }

        holder.txNamePlan.setText(filhoPlano.getTitulo());
        holder.txDescPlan.setText(filhoPlano.getDescricao());

        if (classification) {
            holder.llClassification.setVisibility(View.VISIBLE);
          // Both visibilities are set in each mode so that a recycled row does not keep the other
          // mode's control.
          holder.switchStatus.setVisibility(View.GONE);
             holder.txClassification.setVisibility(View.VISIBLE);
            // Status codes map to labels and colors as "3" open, "1" satisfactory and "2"
            // unsatisfactory. Any other value, null included, leaves the text and background from
            // the row's earlier use.
            if (filhoPlano.getStatus() != null && filhoPlano.getStatus().equals("3")) {
                holder.txClassification.setText("Em Aberto");
                holder.llClassification.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimaryDark));
            }
            if (filhoPlano.getStatus() != null && filhoPlano.getStatus().equals("1")) {
                holder.txClassification.setText("Satisfatório");
                holder.llClassification.setBackgroundColor(activity.getResources().getColor(R.color.colorGreen));
            }
            if (filhoPlano.getStatus() != null && filhoPlano.getStatus().equals("2")) {
                holder.txClassification.setText("Insatisfatório");
                holder.llClassification.setBackgroundColor(activity.getResources().getColor(R.color.colorError));
            }
            holder.llClassification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The item is marked as classified on every tap, even when its status matches
                    // none of the cases below.
                    ClassPlanAdapter.this.itens.get(position).setIsClassified(true);
                    // Cycle the status: 1 -> 2 -> 3 -> 1; a null status matches no case.
                    switch (String.valueOf(ClassPlanAdapter.this.itens.get(position).getStatus())) {
                        case "1":
                            ClassPlanAdapter.this.itens.get(position).setStatus("2");
                            break;
                        case "2":
                            ClassPlanAdapter.this.itens.get(position).setStatus("3");
                            break;
                        case "3":
                            ClassPlanAdapter.this.itens.get(position).setStatus("1");
                            break;
                    }
                    // The adapter never notifies itself of the change. For example, a status of
                    // "1" becomes "2", but the row reads "Insatisfatório" only after the callback
                    // or a later rebind refreshes it.
                    if (ClassPlanAdapter.this.isClass) {
                            onClick.clikc(String.valueOf(position));

                    } else if (isHorizontal) {
                            onClickHorizontal.clikc(String.valueOf(position));

                    } else if (isVertical) {
                            onClickVeritcal.clikc(String.valueOf(position));

                    }
                }
            });
        } else {
            // A transparent background clears any status color left by a recycled classification
            // row.
            holder.llClassification.setBackgroundResource(android.R.color.transparent);
            holder.txClassification.setVisibility(View.GONE);
            holder.switchStatus.setVisibility(View.VISIBLE);
            // The radio button's state comes from the item's selected flag. A tap here does not
            // change that flag; it only reports the position to the callback.
            holder.switchStatus.setChecked(filhoPlano.getIsSelected());
            holder.switchStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isClass) {
                            onClick.clikc(String.valueOf(position));
                    } else if (isHorizontal) {
                            onClickHorizontal.clikc(String.valueOf(position));
                    } else if (isVertical) {
                            onClickVeritcal.clikc(String.valueOf(position));
                    }

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the size of the shared list, so items added or removed by the caller
        // appear after the next refresh.
        return this.itens.size();
    }

}
