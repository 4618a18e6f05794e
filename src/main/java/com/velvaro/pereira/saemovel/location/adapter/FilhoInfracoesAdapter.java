/*
 * Shows a list of FilhoInfracao records as RecyclerView rows, reusing the plan-item layout through
 * InfracoesHolder. Each bind hides every part of the row except the name text and fills that text
 * with the record's description. It also makes the whole row report its position, as a string, to
 * the supplied onClick callback. The adapter keeps the given list reference, so later changes to
 * that list reach the screen only after the adapter is notified.
 */
package com.velvaro.pereira.saemovel.location.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvaro.pereira.saemovel.R;
import com.velvaro.pereira.saemovel.base.databasemodels.FilhoInfracao;
import com.velvaro.pereira.saemovel.location.view.LocationVerticalActivity;

import java.util.List;

public class FilhoInfracoesAdapter extends RecyclerView.Adapter<InfracoesHolder> {

    private List<FilhoInfracao> itens;
    private LocationVerticalActivity.onClick onClick;

    public FilhoInfracoesAdapter(List<FilhoInfracao> filhoInfracaoList, LocationVerticalActivity.onClick onClick) {
        this.itens = filhoInfracaoList;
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
        // Every optional view is hidden on each bind, not only when the holder is created, so a
        // recycled holder never depends on its earlier state.
        FilhoInfracao inf = itens.get(position);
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
                // The callback receives the position captured when the row was bound; for example,
                // the third row sends "2".
                onClick.clikc(String.valueOf(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return itens.size();
    }


}
