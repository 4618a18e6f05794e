/*
 * Renders a list of Infracoes as RecyclerView rows with the same layout and holder used for the
 * child records. Binding blanks all secondary views, shows only the description in the name field,
 * and wires the row container so that a tap hands its index, as text, to the
 * LocationVerticalActivity onClick callback. getItemCount reads the list size on every call, so a
 * null list throws at the first layout pass.
 */
package com.velvaro.pereira.saemovel.location.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvaro.pereira.saemovel.R;
import com.velvaro.pereira.saemovel.base.databasemodels.Infracoes;
import com.velvaro.pereira.saemovel.location.view.LocationVerticalActivity;

import java.util.List;

public class InfracoesAdapter extends RecyclerView.Adapter<InfracoesHolder> {

    private List<Infracoes> itens;
    private LocationVerticalActivity.onClick onClick;

    public InfracoesAdapter(List<Infracoes> infracoesList, LocationVerticalActivity.onClick onClick) {
        this.itens = infracoesList;
        this.onClick = onClick;
    }

    @NonNull
    @Override
    public InfracoesHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_item_class_plan, parent, false);
        return new InfracoesHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull InfracoesHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Hides the code, description, parent name, status button and classification parts, so
        // each row shows just one line of text.
        Infracoes inf = itens.get(position);
        holder.txNamePai.setVisibility(View.GONE);
        holder.txCodePlan.setVisibility(View.GONE);
        holder.txDescPlan.setVisibility(View.GONE);
        holder.switchStatus.setVisibility(View.GONE);
        holder.llClassification.setVisibility(View.GONE);
        holder.txClassification.setVisibility(View.GONE);
        holder.txNamePlan.setText(inf.getDescricao());
        holder.rlMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // String.valueOf turns the zero-based index into text, so the first row reports
                // "0".
                onClick.clikc(String.valueOf(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return itens.size();
    }


}
