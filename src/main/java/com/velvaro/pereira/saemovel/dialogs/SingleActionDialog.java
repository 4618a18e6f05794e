/*
 * Builds a dialog from a layout id given by the caller. When it also gets a non-empty list of
 * Infracoes, it fills a RecyclerView in that layout with one row per item, and tapping a row makes
 * it the single selected row. View is the dialog, Presenter shows and hides it, and
 * InfracoesAdapter with its holder renders the rows. Selection is stored in the Infracoes objects
 * themselves through setIsSelected, so the caller's items reflect the last tap.
 */
package com.velvaro.pereira.saemovel.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvaro.pereira.saemovel.R;
import com.velvaro.pereira.saemovel.base.BaseDialog;
import com.velvaro.pereira.saemovel.base.BasePresenter;
import com.velvaro.pereira.saemovel.base.databasemodels.Infracoes;
import com.velvaro.pereira.saemovel.location.view.LocationVerticalActivity;

import java.util.ArrayList;
import java.util.List;

public interface SingleActionDialog{

    class View extends BaseDialog implements Contract.DialogView {
        /**
         * Null only when the private constructor is used alone; onCreate treats that as an error
         * case.
         */
        Integer layout;
        List<Infracoes> filhoInfracaoList;
        LocationVerticalActivity.onClick onClick;
        DialogInterface.OnDismissListener onDismissListener;
        android.view.View.OnClickListener onClickListener;
        private View(@NonNull Context context) {
            super(context);
        }

        /**
         * The list and dismiss listener may be null; onCreate skips the steps that need them.
         */
        public View(@NonNull Context context, int id, List<Infracoes> filhoInfracaoList,
                    LocationVerticalActivity.onClick onClick, DialogInterface.OnDismissListener onDismissListener) {
            this(context);
            this.layout = id;
            this.filhoInfracaoList = filhoInfracaoList;
            this.onClick = onClick;
            this.onDismissListener = onDismissListener;
        }

        public View(@NonNull Context context,int id) {
            this(context);
            this.layout = id;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Without a layout nothing is inflated; the throwable below is created and caught at
            // once only to print a stack trace.
            if(this.layout != null) {
                setContentView(layout);
                // Binding follows setContentView, and the layout must contain txClose and txOk,
                // since the generated binding requires both.
                ButterKnife.bind(this);
                setCanceledOnTouchOutside(false);
                if(onDismissListener != null)
                    setOnDismissListener(onDismissListener);
                if(filhoInfracaoList != null) {
                    if (filhoInfracaoList.size() > 0) {
                        // A non-empty list needs an rvInfraction view in the layout; otherwise
                        // findViewById returns null and setLayoutManager throws.
                        RecyclerView rv_infraction = (RecyclerView) findViewById(R.id.rvInfraction);
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(SingleActionDialog.View.this.getContext());
                        rv_infraction.setLayoutManager(mLayoutManager);
                        InfracoesAdapter infracoesAdapter = new InfracoesAdapter(SingleActionDialog.View.this.getContext(), filhoInfracaoList, onClick);
                        rv_infraction.setAdapter(infracoesAdapter);
                    }
                }
            }else{
                try {
                    throw new Throwable("ERRO");
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }

        /**
         * Left empty so the back key does not close the dialog; closeOnClick or a dismiss call is
         * needed instead.
         */
        @Override
        public void onBackPressed() {
        }

        @Override
        public void show() {
            super.show();
        }

        @OnClick(R.id.txClose)
        public void closeOnClick() {
          this.dismiss();
        }

        @OnClick(R.id.txOk)
        public void okOnClick() {
        }
    }


    /**
     * Keeps the dialog as a Contract.DialogView and forwards both calls to it; hide only makes the
     * dialog invisible, unlike dismiss.
     */
    class Presenter extends BasePresenter<View> implements  Contract.DialogPresenter {
        Contract.DialogView view;
        public Presenter(View view) {
            super(view);
            this.view = view;
        }

        @Override
        public void showDialog() {
            view.show();
        }

        @Override
        public void hideDialog() {
            view.hide();
        }
    }


    class InfracoesAdapterHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.txNameInfracao)
        TextView txNameInfracao;
        @BindView(R.id.rlMain)
        RelativeLayout rlMain;
        int res = R.layout.recycler_item;
        public InfracoesAdapterHolder(android.view.View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class InfracoesAdapter extends RecyclerView.Adapter<InfracoesAdapterHolder> {

        final List<Infracoes> items = new ArrayList<>();
        Context context;
        LocationVerticalActivity.onClick onClick;

        public InfracoesAdapter(Context context, List<Infracoes> items,
                                LocationVerticalActivity.onClick onClick){
            // Copies the references into its own list, so later changes to the caller's list leave
            // the rows alone, while the Infracoes objects stay shared.
            this.items.addAll(items);
            this.context = context;
            this.onClick = onClick;
        }

        @Override
        public InfracoesAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new InfracoesAdapterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final InfracoesAdapterHolder holder, final int position) {
            final Infracoes item = items.get(position);
            // Selected rows get the accent color, and others alternate by position, e.g. position
            // 0 white, position 1 gray, position 2 white.
            if(item.getIsSelected()){
                holder.rlMain.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
            }else {
                if (position % 2 == 0) {
                    holder.rlMain.setBackgroundResource(R.color.colorWhite);
                } else {
                    holder.rlMain.setBackgroundResource(R.color.colorTextGray40);
                }
            }
            holder.txNameInfracao.setText(item.getDescricao());
            holder.itemView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    // The tag is set at the end of each bind, before any click can reach this
                    // listener.
                    int position = (Integer) v.getTag();
                    // Clearing every item first leaves item unselected, so the branch below
                    // selects it; afterwards exactly that row is selected, even if it was selected
                    // before the tap.
                    for(int i = 0; i < items.size(); i++){
                        items.get(i).setIsSelected(false);
                    }
                    if(item.getIsSelected()){
                        item.setIsSelected(false);
                    }else{
                        item.setIsSelected(true);
                    }
                    // Rebinding every row redraws both the old and the new highlight, since the
                    // previous selection's position is not tracked.
                    notifyItemRangeChanged(0, items.size());
                }
            });
            holder.itemView.setTag(position);
        }
        @Override
        public int getItemCount() {
            return items.size();
        }
    }

}
