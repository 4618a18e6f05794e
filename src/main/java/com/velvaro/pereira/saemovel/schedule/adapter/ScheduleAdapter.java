/*
 * Binds each Aula of the given list to a row showing start and end time, student name, a coloured
 * status label and a sent icon. A tap on a row stores the lesson in aulaSelect, shows that row's
 * progress bar and passes the lesson and its holder to the ScheduleActivity.onClick callback. The
 * list is kept by reference, so its current size and contents drive getItemCount and every bind.
 */
package com.velvaro.pereira.saemovel.schedule.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvaro.pereira.saemovel.R;
import com.velvaro.pereira.saemovel.base.databasemodels.Aula;
import com.velvaro.pereira.saemovel.schedule.view.ScheduleActivity;
import com.velvaro.pereira.saemovel.utils.Utils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Adapter personalizado para a lista de agendamento.
 */
public class ScheduleAdapter extends RecyclerView.Adapter<ScheduleHolder> {

    private List<Aula> itens;
    private Activity activity;
    private ScheduleActivity.onClick mOnCick;
    private Aula aulaSelect;
    /**
     * Colour resources indexed by the status switch: 0 for the default scheduled label, 1 for
     * status "2", 2 for "3" and "5", and 3 for every other listed code.
     */
    private int[] colors;

    public ScheduleAdapter(List<Aula> itens, Activity cx, ScheduleActivity.onClick onClick) {
        this.colors = new int[] {R.color.colorBlack, R.color.greenStatus,
                R.color.colorPrimary, R.color.colorError};
        this.itens = itens;
        this.activity = cx;
        this.mOnCick = onClick;
    }

    @NonNull
    @Override
    public ScheduleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ScheduleHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_item_schedule, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ScheduleHolder holder, final int position) {
        Aula aula = itens.get(position);

        String horaIni = Utils.formatDateToString(aula.getHora(), "HH:mm:ss");
        holder.txHourIni.setText(horaIni);

        Calendar cal = Calendar.getInstance();
        cal.setTime(aula.getHora());
        Date date = cal.getTime();
        // End time is the start plus the lesson length in minutes converted to milliseconds; for
        // example a 08:00:00 start with 50 minutes shows 08:50:00.
        date = new Date(date.getTime() + (aula.getMinutos() * 60 * 1000));
        String horaFim = Utils.formatDateToString(date, "HH:mm:ss");
        holder.txHourEnd.setText(horaFim);
        holder.txName.setText(aula.getNome_aluno());
        holder.imgClock.setVisibility(View.VISIBLE);
        // Status is matched as a string and must not be null, since switching on a null String
        // throws; any code not listed, such as "1" or "7", falls to the default scheduled label in
        // black.
        switch (aula.getStatus()) {
            case "2":
                holder.txStatus.setText(activity.getString(R.string.status_iniciada));
                holder.txStatus.setTextColor(activity.getResources().getColor(this.colors[1]));
                break;

            case "3":
                holder.txStatus.setText(activity.getString(R.string.status_finalizada));
                holder.txStatus.setTextColor(activity.getResources().getColor(this.colors[2]));
                break;

            case "4":
                holder.txStatus.setText(activity.getString(R.string.status_cancelada));
                holder.txStatus.setTextColor(activity.getResources().getColor(this.colors[3]));
                break;

            case "5":
                holder.txStatus.setText(activity.getString(R.string.status_creditada));
                holder.txStatus.setTextColor(activity.getResources().getColor(this.colors[2]));
                break;

            case "6":
                holder.txStatus.setText(activity.getString(R.string.status_recusada));
                holder.txStatus.setTextColor(activity.getResources().getColor(this.colors[3]));
                break;

            case "8":
                holder.txStatus.setText(activity.getString(R.string.status_inconsistente));
                holder.txStatus.setTextColor(activity.getResources().getColor(this.colors[3]));
                break;

            case "9":
                holder.txStatus.setText(activity.getString(R.string.status_pendencia_cfc));
                holder.txStatus.setTextColor(activity.getResources().getColor(this.colors[3]));
                break;
            case "10":
                holder.txStatus.setText(activity.getString(R.string.status_wait_video));
                holder.txStatus.setTextColor(activity.getResources().getColor(this.colors[3]));
                break;

            default:
                holder.txStatus.setText(activity.getString(R.string.status_agendada));
                holder.txStatus.setTextColor(activity.getResources().getColor(this.colors[0]));
                break;
        }
        // getSend() is unboxed here, so it must not be null for a bound lesson.
        if (aula.getSend()) {
            holder.imgSend.setVisibility(View.VISIBLE);
        } else {
            holder.imgSend.setVisibility(View.GONE);
        }
        // The listener captures the position given at bind time and reads that index from itens
        // when the row is tapped.
        holder.rlMain.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                aulaSelect = itens.get(position);
                holder.pbLoad.setVisibility(View.VISIBLE);
                mOnCick.clikc(aulaSelect,holder);
            }
        });
    }

    @Override
    public int getItemCount() {
        return itens.size();
    }

}
