/*
 * Shows the stored ports as a list, one row per port, with its number and a radio button set from
 * its active flag. Taps on the button and long presses on the row are passed to the two callbacks
 * the screen supplies, as the row's position. The screen does the toggling and the removal itself.
 * The adapter keeps the list reference it was given, so changes the screen makes to that list
 * appear after it notifies the adapter.
 */
package com.velvaro.pereira.saemovel.upakiConfig.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velvaro.pereira.saemovel.R;
import com.velvaro.pereira.saemovel.base.databasemodels.Port;
import com.velvaro.pereira.saemovel.upakiConfig.view.UpakiConfig;

import java.util.List;

public class UpakiPortAdapter extends RecyclerView.Adapter<UpakiPortHolder> {

    private UpakiConfig.onClick onClick;
    private UpakiConfig.onLongClick onLongClick;
    private List<com.velvaro.pereira.saemovel.base.databasemodels.Port> itens;

    public UpakiPortAdapter(List<com.velvaro.pereira.saemovel.base.databasemodels.Port> _itens, UpakiConfig.onClick onClick, UpakiConfig.onLongClick onLongClick){
        this.itens = _itens;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
    }

    @Override
    public UpakiPortHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UpakiPortHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_item_upaki, parent, false));
    }

    @Override
    public void onBindViewHolder(UpakiPortHolder holder, final int position) {
        // Listeners are set again on every bind, so a recycled holder reports the position it was
        // last bound to.
        Port port = itens.get(position);
        holder.txPort.setText(String.valueOf(port.getPort()));
        holder.rbAtive.setChecked(port.getAtive());
        holder.rbAtive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClick.clikc(position);
            }
        });

        holder.rlMain.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                onLongClick.onLongClick(position);
                // Returning false leaves the long press unconsumed rather than marking the event
                // as handled.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the size of the shared list at the time of the call, so additions and removals
        // show once the adapter is notified.
        return itens.size();
    }



}
