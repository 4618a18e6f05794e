/*
 * Shows each behaviour record from the shared list as a plan-item row, hiding the row's other
 * fields and showing only the description and a radio-button toggle. The toggle does not change
 * the data itself. It passes the row position, as a string, to the callback, and the callback
 * changes the list and refreshes. The list is kept by reference, so the activity's edits to the
 * same list appear on the next bind.
 */
package com.velvaro.pereira.saemovel.comportamento.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velvaro.pereira.saemovel.R;
import com.velvaro.pereira.saemovel.base.databasemodels.Comportamento;
import com.velvaro.pereira.saemovel.comportamento.view.ComportamentoActivity;

import java.util.List;

public class ComportamentoAdapter extends RecyclerView.Adapter<ComportamentoHolder> {

    /**
     * Held by reference, not copied; the callback flips flags on these same objects before the
     * refresh.
     */
    private List<Comportamento> itens;

    private Activity activity;
    private ComportamentoActivity.onClick onClick;

    public ComportamentoAdapter(List<Comportamento> _itens, Activity activity, ComportamentoActivity.onClick onClick) {
        this.itens = _itens;
        this.activity = activity;
        this.onClick = onClick;
    }

    @Override
    public ComportamentoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the plan-item row layout; fields that don't apply to behaviours are hidden in
        // onBindViewHolder.
        return new ComportamentoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_item_class_plan, parent, false));
    }

    @Override
    public void onBindViewHolder(ComportamentoHolder holder, final int position) {

        Comportamento comportamento = itens.get(position);
        // Every reused row is reset here, because recycled views keep whatever visibility or
        // background an earlier bind left.
        holder.txNamePai.setVisibility(View.GONE);
        holder.txCodePlan.setVisibility(View.GONE);
        holder.txNamePlan.setText(comportamento.getDescricao());
        holder.txDescPlan.setVisibility(View.GONE);
        holder.llClassification.setBackgroundResource(android.R.color.transparent);
        holder.txClassification.setVisibility(View.GONE);

        holder.switchStatus.setVisibility(View.VISIBLE);
        // The checked state always comes from the model's flag, so a refresh redraws the toggle
        // from the data and not from the user's last tap.
        holder.switchStatus.setChecked(comportamento.getIsSelected());
        holder.switchStatus.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Sends the position captured at bind time as a decimal string, for example "4"; the
            // receiver parses it back with Integer.parseInt.
            onClick.clikc(String.valueOf(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return itens.size();
    }
}
