/*
 * Drives the schedule screen. loadSchedule filters today's lessons from SingletonAula by the
 * vehicle plate and hands them to the view, generateJson writes the pending lesson's request to a
 * backup JSON file, and forEachAulas uploads closed lessons. Each upload is two blocking Retrofit
 * calls in order: canSendAula asks the server about pending issues and sets the lesson's
 * pendenciaCFC flag, then sendAula reads the saved JSON and posts it only if that flag and
 * jsonError are both false. sendAulasAnterior separately reports lessons whose end lies 48 hours
 * or more from a GPS time.
 */
package com.velvaro.pereira.saemovel.schedule.presenter;

import android.os.Environment;
import android.util.Log;

import com.velvaro.pereira.saemovel.BuildConfig;
import com.velvaro.pereira.saemovel.R;
import com.velvaro.pereira.saemovel.base.BaseRetrofit;
import com.velvaro.pereira.saemovel.base.BaseService;
import com.velvaro.pereira.saemovel.base.databasemodels.Aula;
import com.velvaro.pereira.saemovel.base.databasemodels.Points;
import com.velvaro.pereira.saemovel.base.singletons.SingletonAula;
import com.velvaro.pereira.saemovel.base.singletons.SingletonPoints;
import com.velvaro.pereira.saemovel.schedule.Contract;
import com.velvaro.pereira.saemovel.schedule.model.EnviarRequesSchema;
import com.velvaro.pereira.saemovel.schedule.model.EnviarResponseSchema;
import com.velvaro.pereira.saemovel.schedule.model.SendRequestSchema;
import com.velvaro.pereira.saemovel.schedule.model.SendResponseSchema;
import com.velvaro.pereira.saemovel.schedule.view.ScheduleActivity;
import com.velvaro.pereira.saemovel.utils.MyJSON;
import com.velvaro.pereira.saemovel.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Duration;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Classe para manipulação da regra de negócio.
 */
public class SchedulePresenter implements Contract.SchedulePresenter {

    /**
     * Receives every result; set once in the constructor from the activity, which must implement
     * Contract.ScheduleView.
     */
    private Contract.ScheduleView view;

    public SchedulePresenter(ScheduleActivity scheduleActivity) {
        this.view = scheduleActivity;
    }

    @Override
    public Contract.ScheduleView getView() {
        return view;
    }

    @Override
    public void loadSchedule() {
        try {
            getView().showLoading("Carregando aulas");

            //placa do veiculo
            String placa = Utils.getPlate(getView().getContext()) ;
            // Hyphens are removed so a plate stored as "ABC-1234" matches lessons whose plate is
            // "ABC1234"; the comparison below also ignores case.
            placa = placa.replace("-","");

            //auxiliar para armazenar as informacoes temporariamente
            List<Aula> aulasAux;
            aulasAux = new ArrayList<>();

            //recebe a lista de aulas do dia do singleton
            List<Aula> aulasList = SingletonAula.getInstance().getAulaListToday();

            if ( aulasList != null && aulasList.size() > 0 ) {

                // A plate of "nenhuma" skips the filter and shows every lesson of the day.
                if ( !placa.equals("nenhuma") ) {
                    //mantem apenas as aulas da placa selecionada
                    for (Aula aula : aulasList) {
                        if (aula.getPlaca_veiculo().toLowerCase().equals(placa.toLowerCase())) {
                            aulasAux.add(aula);
                        }
                    }
                    //atualiza a lista na view
                    this.view.scheduleSuccess(aulasAux);
                } else {
                    this.view.scheduleSuccess(aulasList);
                }
            }else{
                getView().scheduleFailure(getView().getContext().getString(R.string.noResults));
            }
        } catch (Exception e) {
            this.view.scheduleFailure("Erro ao carregar aulas");
            e.printStackTrace();
        }
    }

    @Override
    public void generateJson() {
        try {
            // The lesson id to export comes from preferences; after a successful write it is reset
            // to -1 and the generate flag cleared, while a failed write leaves both as they were.
            int id = Utils.getPrefIdJson(getView().getContext());
            Aula aula = SingletonAula.getInstance().getAula(String.valueOf(id));

            SendRequestSchema request = SingletonAula.getInstance().mountJson(getView().getContext(), aula);
            if (request != null) {

                String mBaseFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/CFC_BACKUP/";

                File file = new File(mBaseFolderPath);
                if (!file.exists()) {
                    file.mkdirs();
                }

                // The file is named after request.getA(), while sendAula looks for
                // AULA_<id_aula>.json in this folder, so the two values must match for the upload
                // to find the file.
                String mFilePath = "AULA_" + request.getA() + ".json";

                if (MyJSON.saveData(request.toString(), mBaseFolderPath + mFilePath)) {
                    Utils.setPrefGenerateJson(getView().getContext(), false);
                    Utils.setPrefIdJson(getView().getContext(), -1);
                    aula.setJsonError(false);
                }

            } else {
                // A null request marks the lesson with jsonError, which later makes sendAula
                // refuse it and report "Erro ao gerar json".
                aula.setJsonError(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTimeout() {
        view.showToast(view.getContext().getString(R.string.timeout_error));
    }

    @Override
    public List<Integer> sendAulasAnterior( String dateGps) {
        int countAulas = 0;

        try{
            List<Integer> aulasError = new ArrayList<>();
            //recebe todas as aulas
            List<Aula> aulas = SingletonAula.getInstance().getAulaList();

            if ( aulas != null && aulas.size() > 0 ){
                for (Aula aula : aulas){


                    // Only lessons with status "3" and a send flag explicitly false are checked; a
                    // null flag skips the lesson.
                    if ( "3".equals(aula.getStatus()) && aula.getSend() != null && !aula.getSend()){

                        // Lessons without recorded points are skipped without a report.
                        Points points = SingletonPoints.getInstance().getPoints( String.valueOf(aula.getId_aula()) );

                        if ( points != null ){
                            String data = null;
                            if ( points.getData() != null ) {
                                data = Utils.formatDateToString(points.getData(), "yyyy-MM-dd");
                            }

                            String horaEnd = null;
                            if ( points.getHora_fim() != null ) {
                                horaEnd = Utils.formatDateToString(points.getHora_fim(), "HH:mm:ss");
                            }

                            // The end instant joins the points date and end time; dateGps must use
                            // the same yyyy-MM-dd HH:mm:ss pattern to be comparable.
                            Date end = Utils.formatStringToDate(data + " " + horaEnd, "yyyy-MM-dd HH:mm:ss");
                            Date gps = Utils.formatStringToDate(dateGps, "yyyy-MM-dd HH:mm:ss");

                            Log.d("SAE", "Data END: " + end);
                            Log.d("SAE", "Data GPS: " + gps);

                            DateTime dEnd = new DateTime(end);
                            DateTime dGps = new DateTime(gps);
                            long endMillis = dEnd.getMillis();
                            long gpsMillis = dGps.getMillis();
                            Duration dur;
                            // Ordering the two instants keeps the duration non-negative, so an end
                            // before or after the GPS time is judged by the same distance.
                            if ( endMillis <= gpsMillis ){

                            dur = new Duration(dEnd, dGps);
                            }else{
                                dur = new Duration(dGps, dEnd);
                            }

                            Log.d("SAE", "DUR: " + dur);
                            // getStandardHours truncates, so an end at 10:00 against a GPS time
                            // two days later at 10:00 gives 48 and is reported, while 47 hours 59
                            // minutes gives 47 and is not.
                            if (dur.getStandardHours() >= 48){
                                Log.d("SAE", "diferenca maior que 48");
                                countAulas += 1;
                                aulasError.add(points.getId_aula());
                            }
                        }
                    }
                }
            }
            // Ids come in singleton list order; the list is empty when nothing qualifies, and null
            // is returned only when an exception escapes the loop.
            return aulasError;
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    public void forEachAulas(List<Aula> aulaList) {
        int countFalhas = 0;
        // Each lesson may trigger two blocking execute() calls, so this must run off the UI
        // thread.
        for (Aula aula: aulaList){
            // Only lessons with status "3" or "4" whose send flag is explicitly false are
            // processed; all others are neither sent nor counted.
            if (aula.getStatus() != null &&
                    (aula.getStatus().equals("3") || aula.getStatus().equals("4"))
                    && (aula.getSend()!= null && !aula.getSend())){

                // canSendAula must run first because it sets pendenciaCFC, which sendAula requires
                // to be false.
                if (canSendAula(aula)){
                    Aula aux = sendAula(aula);

                    if (aux.getSend() != null && aux.getSend()) {
                        //atualiza o singleton

                        try {
                            // Only a successful send is persisted; an error while saving is
                            // printed and not counted as a failure.
                            SingletonAula.getInstance().saveAula(aux);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        countFalhas+=1;
                    }
                }else{
                    countFalhas+=1;
                    // Shows whatever message the lesson carries, which canSendAula sets only when
                    // the server returned an erro.
                    view.showMessage(aula.getMessageError());
                }
            }
        }

        // Called once after the loop with the number of lessons that were blocked or failed to
        // send, 0 when every eligible lesson went through.
        view.scheduleSuccessEnd(countFalhas);
    }

    /**
     * A non-empty erro stores that text and sets pendenciaCFC true; only an rs exactly equal to
     * "Aula sem pendências." clears pendenciaCFC and allows sending. A null body, any other rs or
     * an exception returns false and leaves pendenciaCFC unchanged.
     */
    private boolean canSendAula(Aula aula){
        //verifica se a aula possui pendencias
        EnviarRequesSchema request = new EnviarRequesSchema();
        request.setIdAula(aula.getId_aula());
        request.setVersao(BuildConfig.VERSION_CODE);

        BaseService baseService = BaseRetrofit.getBaseRetrofit(getView().getContext()).create(BaseService.class);
        Call<EnviarResponseSchema> call = baseService.canSendAula(request);

        try {
            Response<EnviarResponseSchema> response = call.execute();

            if (response.body() != null && response.body().getErro() != null && !response.body().getErro().isEmpty()) {
                aula.setMessageError(response.body().getErro());
                aula.setPendenciaCFC(true);
                return false;
            }
            else if (response.body() != null && response.body().getRs() != null && response.body().getRs().equals("Aula sem pend\u00eancias.")){
                aula.setPendenciaCFC(false);
                return true;
            }
            return false;
        }catch (Exception ex){
            ex.printStackTrace();
            return false;
        }
    }
    /**
     * Loads the lesson's saved request via both backup folders and posts it, recording the outcome
     * in the lesson's send flag and messageError; it returns the same lesson object, modified.
     */
    private Aula sendAula(Aula aula){

        String mBaseFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/CFC_BACKUP/" ;
        String mBaseFolderPath_2 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SAE/";
        String mFilePath = "AULA_" + aula.getId_aula()+ ".json";

        SendRequestSchema request =
                Utils.readJson(mBaseFolderPath, mBaseFolderPath_2, mFilePath);

        // Sending needs a readable JSON and both pendenciaCFC and jsonError explicitly false; a
        // null in either flag counts as not ready.
        if ( request != null && aula.getPendenciaCFC() != null && !aula.getPendenciaCFC() && aula.getJsonError() != null && !aula.getJsonError() ) {
            //envia a aula e recebe a resposta
            BaseService baseService = BaseRetrofit.getBaseRetrofit(getView().getContext()).create(BaseService.class);
            Call<SendResponseSchema> call = baseService.send(request);

            try {
                Response<SendResponseSchema> response = call.execute();

                //andamento correto
                // { "rs": "registros salvos"}
                if (response.body() != null && response.body().getErro() != null && !response.body().getErro().isEmpty()) {
                    aula.setMessageError(response.body().getErro());
                    aula.setSend(false);
                }
                else if (response.body() != null && (response.body().getErro() == null || response.body().getErro().isEmpty())) {
                    // Success is either rs text compared ignoring case; any other rs with no erro
                    // is treated as a failed send.
                    if ( response.body().getRs() != null && (response.body().getRs().toLowerCase().equals("registros salvos") || response.body().getRs().toLowerCase().equals("aula cancelada/finalizada/realizada")) ) {
                        aula.setMessageError(null);
                        aula.setSend(true);
                    }
                    else{
                        aula.setMessageError("erro aula");
                        aula.setSend(false);
                    }
                }else{
                    aula.setMessageError("erro aula");
                    aula.setSend(false);
                }
            }
            catch (Exception ex){
                aula.setMessageError("erro aula");
                aula.setSend(false);
                ex.printStackTrace();
            }

        }else{
            // Only a JSON generation error gets its own message here; a missing file or a pending
            // issue keeps the lesson's previous message.
            if ( aula.getJsonError() != null && aula.getJsonError() ) {
                aula.setMessageError("Erro ao gerar json");
            }
            aula.setSend(false);
        }
        return aula;
    }
}
