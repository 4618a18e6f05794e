/*
 * Runs the login screen's two logins. The online login sends credentials to the server and, on
 * success, rebuilds local tables from the reply; the examiner login is checked locally through
 * SingletonExaminadores. The online path builds a request from the view's fields, shows a loading
 * indicator and enqueues a Retrofit call. The callback either reports the server's error or,
 * inside one database transaction, replaces the session row, refills the infraction, plan,
 * behaviour and examiner tables, and merges lessons. Results reach the screen through the view
 * interface held from construction.
 */
package com.velvaro.pereira.saemovel.login.presenter;

import android.util.Log;

import com.velvaro.pereira.saemovel.R;
import com.velvaro.pereira.saemovel.base.BaseApplication;
import com.velvaro.pereira.saemovel.base.BaseRetrofit;
import com.velvaro.pereira.saemovel.base.BaseService;
import com.velvaro.pereira.saemovel.base.databasemodels.Aula;
import com.velvaro.pereira.saemovel.base.databasemodels.Comportamento;
import com.velvaro.pereira.saemovel.base.databasemodels.DaoSession;
import com.velvaro.pereira.saemovel.base.databasemodels.Examinadores;
import com.velvaro.pereira.saemovel.base.databasemodels.FilhoInfracao;
import com.velvaro.pereira.saemovel.base.databasemodels.FilhoPlano;
import com.velvaro.pereira.saemovel.base.databasemodels.Infracoes;
import com.velvaro.pereira.saemovel.base.databasemodels.Plano;
import com.velvaro.pereira.saemovel.base.databasemodels.Session;
import com.velvaro.pereira.saemovel.base.singletons.SingletonAula;
import com.velvaro.pereira.saemovel.base.singletons.SingletonExaminadores;
import com.velvaro.pereira.saemovel.login.Contract;
import com.velvaro.pereira.saemovel.login.model.Behaviour;
import com.velvaro.pereira.saemovel.login.model.ClassPlan;
import com.velvaro.pereira.saemovel.login.model.ClassPlanItem;
import com.velvaro.pereira.saemovel.login.model.Examiner;
import com.velvaro.pereira.saemovel.login.model.Infraction;
import com.velvaro.pereira.saemovel.login.model.InfractionChild;
import com.velvaro.pereira.saemovel.login.model.Lesson;
import com.velvaro.pereira.saemovel.login.model.LoginRequestSchema;
import com.velvaro.pereira.saemovel.login.model.LoginResponseSchema;
import com.velvaro.pereira.saemovel.login.view.LoginActivity;
import com.velvaro.pereira.saemovel.utils.Utils;

import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.internal.EverythingIsNonNull;

/**
 * Keeps only the view; each request reads fresh values from it, so no login state is kept between
 * calls.
 */
public class LoginPresenter implements Contract.LoginPresenter{


    private Contract.LoginView view;

    /**
     * The activity is stored as the Contract.LoginView it implements, and every later call reaches
     * the screen through this field.
     */
    public LoginPresenter(LoginActivity view)
    {
        super();
        this.view = view;
    }

    public Contract.LoginView getView(){return view;}

    /**
     * Sends the login, password and selected date from the view, plus a fixed type value of 4 and
     * the value from Utils.getPlateCripto for this context. The method returns at once, and the
     * outcome arrives in the callback below.
     */
    public void requestLogin(){
        LoginRequestSchema request = new LoginRequestSchema();
        request.setL(getView().getLogin());
        request.setS(getView().getPwd());
        request.setD(getView().getDate());
        request.setT(4);
        request.setC(Utils.getPlateCripto(getView().getContext()));

        BaseService baseService = BaseRetrofit.getBaseRetrofit(getView().getContext()).create(BaseService.class);
        final Call<LoginResponseSchema> call_Login = baseService.requestLogin(request);


        // The indicator shown here is hidden by hideLoading on the server-error path and the
        // success path of the callback.
        view.showLoading("Acessando dados");

        // enqueue runs the request without blocking this method and reports back through exactly
        // one of onResponse or onFailure.
        call_Login.enqueue(new Callback<LoginResponseSchema>() {
            @Override
            @EverythingIsNonNull
            public void onResponse(Call<LoginResponseSchema> call, Response<LoginResponseSchema> response)
            {
                // There are three outcomes. A body with a non-empty erro shows that server
                // message. A body with no error body, an erro that is exactly "", and a non-null
                // rs counts as success. Anything else gets the generic message, including a null
                // body from an HTTP error status, a null erro, or an empty erro with a null rs.
                // Example: erro "Senha inválida" takes the first branch, erro "" with rs present
                // takes the second, and erro null takes the last.
                if(response.body() != null && response.body().getErro() != null && !response.body().getErro().equals("")){
                    view.hideLoading();
                    view.loginFailure(response.body().getErro());
                }else if(response.body() != null && response.errorBody() == null && response.body().getErro() != null && response.body().getErro().equals("") && response.body().getRs() != null){
                    // The DAO session comes from the application object, so the application
                    // context must be a BaseApplication or this cast throws before the transaction
                    // starts.
                    DaoSession daoSession = ((BaseApplication) view.getContext().getApplicationContext()).getDaoSession();
                    // One transaction, so a failure part way leaves the earlier session and tables as they were.
                    daoSession.getDatabase().beginTransaction();
                    try {
                        // The old session rows are deleted, and clear then drops the entities
                        // cached in the DAO session, so later loads read the new rows rather than
                        // stale objects.
                        daoSession.deleteAll(Session.class);//clear session table
                        daoSession.clear();
                        final Session session = new Session();
                        // The stored instructor id is the login the user typed, not a value from
                        // the reply; the lessons below parse it as an integer.
                        session.setId_instrutor(view.getLogin());
                        session.setNome_instrutor(response.body().getRs().getN());
                        session.setToken(response.body().getRs().getT());
                        // If getG() gives a value that Integer.valueOf cannot turn into a number,
                        // the exception reaches the outer catch, the failure message is shown, and
                        // nothing is committed.
                        session.setFuso(Integer.valueOf(response.body().getRs().getG()));
                        session.setVersao(response.body().getRs().getV());
                        session.setDigital_instrutor(response.body().getRs().getD());
                        // The server time is parsed as day/month/two-digit year followed by
                        // 24-hour time with seconds.
                        final Date date_hour = Utils.formatStringToDate(response.body().getRs().getH(),"dd/MM/yy HH:mm:ss");
                        session.setData_hora(date_hour);
                        // The session records the date chosen on the screen, and each lesson below
                        // is stamped with this same date rather than a date from the reply.
                        session.setDataSelected(getView().getDate());
                        // insertOrReplace returns the row id. When it is not positive, nothing
                        // else is written and no success mark is set, so endTransaction undoes the
                        // session deletion.
                        final long idSession = daoSession.getSessionDao().insertOrReplace(session);
                        if (idSession > 0) {
                            // These tables are emptied and refilled only from the reply, so
                            // anything missing from it is gone after login. Lessons are not
                            // cleared here; they are merged one by one below.
                            daoSession.getInfracoesDao().deleteAll();
                            daoSession.getFilhoInfracaoDao().deleteAll();
                            daoSession.getPlanoDao().deleteAll();
                            daoSession.getFilhoPlanoDao().deleteAll();
                            daoSession.getComportamentoDao().deleteAll();
                            daoSession.getExaminadoresDao().deleteAll();

                            try {
                                // deleteAulaStatus is called for the status strings "0" and "1";
                                // any exception from it is printed and ignored, so the login
                                // continues.
                                SingletonAula.getInstance().deleteAulaStatus("0");
                                SingletonAula.getInstance().deleteAulaStatus("1");

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            /*******************************************************************
                             Infracoes
                             *******************************************************************/
                            if (response.body().getRs().getI() != null && response.body().getRs().getI().size() > 0) {
                                for (Infraction inf : response.body().getRs().getI()) {
                                    Infracoes infracoes = new Infracoes();
                                    infracoes.setId_infracao(inf.getI());
                                    infracoes.setDescricao(inf.getN());
                                    infracoes.setPath_image(inf.getM());
                                    infracoes.setStatus(inf.getS());
                                    infracoes.setPontos(inf.getP());
                                    infracoes.setTipo(inf.getT());

                                    // The generated row id, not the infraction's own getI() value,
                                    // becomes each child's parent id, and the (int) cast keeps
                                    // only the low 32 bits of that long.
                                    long id = daoSession.getInfracoesDao().insertOrReplace(infracoes);

                                    if (id > 0 && inf.getF() != null && inf.getF().size() > 0) {
                                        for (InfractionChild filho : inf.getF()) {
                                            FilhoInfracao filhoInfracao = new FilhoInfracao();
                                            filhoInfracao.setId_pai((int) id);
                                            filhoInfracao.setId_filho(filho.getI());
                                            filhoInfracao.setDescricao(filho.getN());
                                            filhoInfracao.setPath_image_filho(filho.getM());
                                            filhoInfracao.setStatus(filho.getS());
                                            daoSession.getFilhoInfracaoDao().insertOrReplace(filhoInfracao);
                                        }
                                    }

                                }
                            }

                            /*******************************************************************
                             Aulas
                             *******************************************************************/
                            if (response.body().getRs().getA() != null && response.body().getRs().getA().size() > 0) {
                                for (Lesson al : response.body().getRs().getA()) {

                                    // a failure on one lesson is logged and the next one is processed
                                    try {
                                        Aula aulaBd = SingletonAula.getInstance().getAula(String.valueOf(al.getI()));

                                        // A lesson not stored locally is inserted. A stored lesson
                                        // whose status parses to 1 or lower is deleted and rebuilt
                                        // from the reply. A stored lesson with a higher status is
                                        // left untouched. Example: stored status "2" keeps the
                                        // local row, while stored "0" or "1" is replaced. A stored
                                        // status that is not a number throws, and that lesson is
                                        // skipped.
                                        if (aulaBd == null) {
                                            Log.d("AULAS", "nao tinha: " + al.getI());
                                            Aula aula = new Aula();
                                            aula.setId_aula(al.getI());
                                            aula.setNome_aluno(al.getN());
                                            aula.setToken(al.getT());
                                            aula.setPlaca_veiculo(al.getP());
                                            // Only the time of day is parsed from getH(); the date
                                            // part comes from the screen on the next line.
                                            final Date hour = Utils.formatStringToDate(al.getH(),"HH:mm:ss");
                                            aula.setData(getView().getDate());
                                            aula.setHora(hour);
                                            aula.setDigital_aluno(al.getD());
                                            aula.setId_aluno(al.getA());
                                            // A login that is not a number makes this parse throw,
                                            // so each new or replaced lesson fails and is skipped.
                                            aula.setId_instrutor(Integer.parseInt(session.getId_instrutor()));
                                            aula.setStatus(String.valueOf(al.getS()));
                                            aula.setTipo(al.getO());
                                            aula.setMinutos(al.getM());
                                            aula.setPlano_aula(al.getPl());
                                            // send becomes true only for server status 3 or 4; for
                                            // example, status 2 gives false.
                                            aula.setSend(al.getS() == 3 || al.getS() == 4);

                                            daoSession.getAulaDao().insertOrReplace(aula);
                                        } else if (Integer.parseInt(aulaBd.getStatus()) <= 1) {
                                            Log.d("AULAS", "tinha: " + al.getI() + " status bd " + aulaBd.getStatus());
                                            // The stored row is deleted first and a fresh row
                                            // built only from the reply is inserted, so no local
                                            // field of the old row survives.
                                            daoSession.getAulaDao().delete(aulaBd);
                                            Aula aula = new Aula();
                                            aula.setId_aula(al.getI());
                                            aula.setNome_aluno(al.getN());
                                            aula.setToken(al.getT());
                                            aula.setPlaca_veiculo(al.getP());
                                            final Date hour = Utils.formatStringToDate(al.getH(),"HH:mm:ss");
                                            aula.setData(getView().getDate());
                                            aula.setHora(hour);
                                            aula.setDigital_aluno(al.getD());
                                            aula.setId_aluno(al.getA());
                                            aula.setId_instrutor(Integer.parseInt(session.getId_instrutor()));
                                            aula.setStatus(String.valueOf(al.getS()));
                                            aula.setTipo(al.getO());
                                            aula.setMinutos(al.getM());
                                            aula.setPlano_aula(al.getPl());
                                            aula.setSend(al.getS() == 3 || al.getS() == 4);

                                            daoSession.getAulaDao().insertOrReplace(aula);
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }

                            /*******************************************************************
                             Plano e filho Plano
                             *******************************************************************/
                            if (response.body().getRs().getC() != null && response.body().getRs().getC().size() > 0) {
                                for (ClassPlan classPlan : response.body().getRs().getC()) {
                                    Plano plano = new Plano();
                                    plano.setId_plano(classPlan.getI());
                                    plano.setDescricao(classPlan.getN());
                                    plano.setTipo(classPlan.getT());

                                    long idPlano = daoSession.getPlanoDao().insertOrReplace(plano);
                                    // idPlano only decides whether children are written; it is not
                                    // stored in them.
                                    if (idPlano > 0 && classPlan.getM() != null && classPlan.getM().size() > 0) {
                                        for (ClassPlanItem item : classPlan.getM()) {
                                            FilhoPlano filhoPlano = new FilhoPlano();
                                            // Plan children are linked by the plan id from the
                                            // reply, unlike infraction children, which take the
                                            // generated row id.
                                            filhoPlano.setId_plano(classPlan.getI());
                                            filhoPlano.setId_filho(item.getI());
                                            filhoPlano.setTitulo(item.getN());
                                            filhoPlano.setDescricao(item.getD());
                                            daoSession.getFilhoPlanoDao().insertOrReplace(filhoPlano);
                                        }
                                    }
                                }
                            }
                            /*******************************************************************
                             Comportamento
                             *******************************************************************/
                            if (response.body().getRs().getCo() != null && response.body().getRs().getCo().size() > 0) {
                                // Behaviours have no children, and since the table was emptied
                                // above, this list alone defines its contents after login.
                                for (Behaviour co : response.body().getRs().getCo()) {
                                    Comportamento comportamento = new Comportamento();
                                    comportamento.setId_comportamento(co.getI());
                                    comportamento.setDescricao(co.getN());
                                    comportamento.setStatus(co.getS());
                                    daoSession.getComportamentoDao().insertOrReplace(comportamento);

                                }
                            }

                            /*******************************************************************
                             Examinadores
                             *******************************************************************/
                            if (response.body().getRs().getEx() != null && response.body().getRs().getEx().size() > 0) {
                                for (Examiner ex : response.body().getRs().getEx()) {
                                    Examinadores examinadores = new Examinadores();
                                    examinadores.setId_examinador(ex.getI());
                                    examinadores.setNome(ex.getN());
                                    examinadores.setLogin(String.valueOf(ex.getL()));
                                    examinadores.setPassword(ex.getS());
                                    daoSession.getExaminadoresDao().insertOrReplace(examinadores);
                                }
                            }

                            //sucesso aqui
                            daoSession.getDatabase().setTransactionSuccessful();
                            // Success is marked before the view is told, so the endTransaction
                            // call in finally commits all the writes above.
                            view.hideLoading();
                            view.loginSuccess();

                        }
                    }catch (Exception e){
                        // Any exception in the block lands here, such as a failed number parse.
                        // Cached entities are dropped because the rolled-back rows may still sit
                        // in the session cache, and the generic failure is shown.
                        e.printStackTrace();
                        daoSession.clear();
                        view.loginFailure("Não foi possível realizar o login, tente novamente!");
                    } finally {
                        // Runs on every path, including the case where idSession is not positive,
                        // which sets no success mark and throws nothing, so the transaction is
                        // rolled back.
                        daoSession.getDatabase().endTransaction();
                    }
                }else{
                    // Reached for a null body, a null erro, an empty erro with a null rs, or a
                    // response carrying an error body.
                    view.loginFailure("Não foi possível realizar o login, tente novamente!");
                }
            }

            @Override
            @EverythingIsNonNull
            public void onFailure(Call<LoginResponseSchema> call, Throwable t)
            {
                // Android's Log.d throws on a null message, so the message is logged only when
                // present; the user always sees the same connection error text.
                if (t.getMessage() != null){
                    Log.d("SAE", t.getMessage());
                }
                view.loginFailure("Erro de conexão, tente novamente mais tarde!");
            }
        });
    }

    /**
     * No request is sent here; the typed login and password are checked through
     * SingletonExaminadores, and the result is reported before the method returns.
     */
    public void requestLoginExame(){

        try{
            view.showLoading("Logando");
            // A null result means no examiner matched and leads to the generic failure below.
            final Examinadores ex = SingletonExaminadores.getInstance().getExaminador(getView().getLogin(), getView().getPwd());

            if(ex != null){

                view.loginExameSuccess();

            }else{
                view.loginFailure("Não foi possível realizar o login, tente novamente!");
            }

        }catch (Exception e){
            // An exception from the lookup hides the indicator before the generic failure is
            // reported.
            e.printStackTrace();
            view.hideLoading();
            view.loginFailure("Não foi possível realizar o login, tente novamente!");
        }

    }

    @Override
    public void onTimeout(){
        // Shows the timeout text from the string resources as a toast; unlike the failure paths,
        // it does not call loginFailure.
        view.showToast(view.getContext().getString(R.string.timeout_error));
    }
}
