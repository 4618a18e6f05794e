/*
 * Runs a startup sequence and then opens the intro or the login screen. onCreate calls six steps
 * in a fixed order: write missing JSON backups for finished lessons, seed default hosts, upload
 * pending lessons, upload pending exams, delete backups of lessons already sent, and clear sent
 * lessons. Five of the steps set their own viewLoading flag when they end and call callLogin,
 * which acts only once all five are set, so the asynchronous lesson and exam chains decide when
 * the splash closes. Both chains take the head of a list, send one request, remove the head in the
 * callback and recurse until the list is empty.
 */
package com.velvaro.pereira.saemovel.splash;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvaro.pereira.saemovel.BuildConfig;
import com.velvaro.pereira.saemovel.R;
import com.velvaro.pereira.saemovel.base.BaseActivity;
import com.velvaro.pereira.saemovel.base.BaseApplication;
import com.velvaro.pereira.saemovel.base.BaseRetrofit;
import com.velvaro.pereira.saemovel.base.BaseService;
import com.velvaro.pereira.saemovel.base.databasemodels.Aula;
import com.velvaro.pereira.saemovel.base.databasemodels.DaoSession;
import com.velvaro.pereira.saemovel.base.databasemodels.Exame;
import com.velvaro.pereira.saemovel.base.databasemodels.Host;
import com.velvaro.pereira.saemovel.base.singletons.SingletonAula;
import com.velvaro.pereira.saemovel.base.singletons.SingletonExam;
import com.velvaro.pereira.saemovel.base.singletons.SingletonPort;
import com.velvaro.pereira.saemovel.exam.model.ExameRequestSchema;
import com.velvaro.pereira.saemovel.exam.model.ExameResponseSchema;
import com.velvaro.pereira.saemovel.intro.NewIntroActivity;
import com.velvaro.pereira.saemovel.login.view.LoginActivity;
import com.velvaro.pereira.saemovel.schedule.model.EnviarRequesSchema;
import com.velvaro.pereira.saemovel.schedule.model.EnviarResponseSchema;
import com.velvaro.pereira.saemovel.schedule.model.SendRequestSchema;
import com.velvaro.pereira.saemovel.schedule.model.SendResponseSchema;
import com.velvaro.pereira.saemovel.utils.ConnectivityInfo;
import com.velvaro.pereira.saemovel.utils.MyJSON;
import com.velvaro.pereira.saemovel.utils.Utils;
import com.example.upakisender.UpakiSender;
import com.google.android.gms.common.util.Strings;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.internal.EverythingIsNonNull;

public class SplashActivity extends BaseActivity {

    /**
     * Application context taken in onCreate; used for toasts, preferences and the intents in
     * callLogin.
     */
    Context context;

    @BindView(R.id.txInfo)
    TextView txInfo;

    DaoSession daoSession;

    /**
     * One completion flag per startup step (lesson upload, exam upload, backup check, host
     * seeding, old-backup removal); callLogin needs all five to be true, so every exit path of a
     * step, catch blocks included, sets its flag.
     */
    boolean viewLoadingSend = false;
    boolean viewLoadingExams = false;
    boolean viewLoadingVerify = false;
    boolean viewLoadingHost = false;
    boolean viewLoadingDelete = false;

    /**
     * Counts lesson upload attempts for the progress text.
     */
    int sequence = 0;
    /**
     * Size of the lesson list when the upload starts, used as the denominator of the progress
     * text; lessons dropped in canSend never reach sendAulas, so the shown count can stop below
     * this total.
     */
    int totAulas = 0;

    /**
     * Lessons the server refused with an error while they were already marked sent locally;
     * blocoThread saves them as sent again once the lesson list is empty.
     */
    List<Aula> idSendTrue = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View v = getLayoutInflater().inflate(R.layout.activity_splash, null);
        // mantém a tela ligada
        v.setKeepScreenOn(true);

        setContentView(v);
        ButterKnife.bind(this);

        // permitAll lets disk and network access on the main thread pass StrictMode; verifyJson
        // and deleteJsonOld do their file work on this thread.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        context = getApplicationContext();

        daoSession = ((BaseApplication) getApplication()).getDaoSession();

        txInfo.setVisibility(View.GONE);


        //ordem de execução
        verifyJson();
        buildHost();
        // verifyJson runs before this, so the JSON files that sendAulas later reads have been
        // written.
        buildAulas();
        buildExams();
        // The upload steps only enqueue requests and return, so this runs before any upload result
        // arrives and only removes backups of lessons marked sent in earlier runs.
        deleteJsonOld();
        deleteAulas();

        try {
            SingletonPort.getInstance().updatePort();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String ip = Utils.getPrefIpUpaki(getContext());
        // With a missing, empty or whitespace-only IP preference the sender configuration call is
        // skipped.
        if (!Strings.isEmptyOrWhitespace(ip)) {
            UpakiSender.updateConfig(ip);
        }
    }

    /**
     * Last step; it sets no flag, so callLogin does not wait for it, and a failure is only logged.
     */
    private void deleteAulas() {
        try {
            SingletonAula.getInstance().deleteAulaSends();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes sure each unsent lesson with status 3 or 4 has a backup, writing AULA_<id>.json to
     * CFC_BACKUP only when neither CFC_BACKUP nor SAE holds that file. Every outcome sets
     * viewLoadingVerify; an exception part way through leaves the later lessons without a backup.
     */
    private void verifyJson() {
        try {
            List<Aula> aulasList = SingletonAula.getInstance().getAulaSend(false);
            if (aulasList != null && aulasList.size() > 0) {
                txInfo.setVisibility(View.VISIBLE);
                txInfo.setText("Gerando arquivos...");

                for (Aula aula : aulasList) {
                    // getStatus is called before equals, so a lesson with a null status throws and
                    // ends the loop through the catch below.
                    if (aula.getStatus().equals("3") || aula.getStatus().equals("4")) {
                        if (!aula.getSend()) {
                            String mBaseFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/CFC_BACKUP/";
                            String mBaseFolderPath_2 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SAE/";
                            String mFilePath = "AULA_" + aula.getId_aula() + ".json";
                            File file = new File(mBaseFolderPath + mFilePath);
                            if (!file.exists()) {
                                file = new File(mBaseFolderPath_2 + mFilePath);
                                if (!file.exists()) {
                                    SendRequestSchema request = SingletonAula.getInstance().mountJson(getContext(), aula);
                                    if (request != null) {
                                        // The lesson's TEMP folder under SAE is removed only after
                                        // mountJson produced a request; a null request keeps it
                                        // and only shows a toast.
                                        deleteFolderTemp(aula);
                                        if (!new File(mBaseFolderPath).exists()) {
                                            new File(mBaseFolderPath).mkdirs();
                                        }
                                        MyJSON.saveData(request.toString(), mBaseFolderPath + mFilePath);
                                    } else {
                                        Toast.makeText(context, "Erro ao gerar json aula " + aula.getId_aula(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }
                    }
                }

                viewLoadingVerify = true;
                callLogin();
            } else {
                viewLoadingVerify = true;
                callLogin();
            }
        } catch (Exception e) {
            viewLoadingVerify = true;
            callLogin();
            e.printStackTrace();
        }
    }

    /**
     * Removes CFC_BACKUP files of lessons that have status 3 or 4 and are marked sent; files under
     * SAE are not touched. A missing or empty folder, or an exception on one file, still leads to
     * viewLoadingDelete being set.
     */
    private void deleteJsonOld() {
        String mBaseFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/CFC_BACKUP/";

        File dir = new File(mBaseFolderPath);

        if (dir.isDirectory()) {
            // lista todos os arquivos dentro do diretório informado
            File[] children = dir.listFiles();
            if (children != null && children.length > 0) {
                for (File aChildren : children) {
                    if (aChildren.getPath().endsWith(".json")) {
                        try {
                            // Expects names like "AULA_123.json"; a .json file without an
                            // underscore fails the index and is kept.
                            String id = aChildren.getName().split("_")[1].replace(".json", "");
                            // A file whose id matches no lesson is kept.
                            Aula aula = SingletonAula.getInstance().getAula(id);
                            if (aula != null) {
                                if (aula.getStatus().equals("3") || aula.getStatus().equals("4")) {
                                    if (aula.getSend()) {
                                        Log.d("SAE", "delete file: " + aChildren);
                                        aChildren.delete();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                viewLoadingDelete = true;
                callLogin();
            } else {
                viewLoadingDelete = true;
                callLogin();
            }
        } else {
            viewLoadingDelete = true;
            callLogin();
        }
    }

    private void deleteFolderTemp(Aula aula) {
        String mBaseFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SAE/" + aula.getId_aula() + "/TEMP/";
        File dir = new File(mBaseFolderPath);
        deleteRecursive(dir);
    }

    /**
     * Depth-first: children are deleted before their folder, since File.delete fails on a
     * non-empty directory. For a path that does not exist, isDirectory is false and delete just
     * returns false.
     */
    void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        }
        fileOrDirectory.delete();
    }

    /**
     * Seeds two hosts only when the host table is empty, with MS selected and MT not; a table that
     * has any rows is left as it is. The flag is set on both paths.
     */
    private void buildHost() {
        List<Host> hostList = daoSession.getHostDao().queryBuilder().list();
        if (hostList == null || hostList.size() == 0) {
            Host host = new Host();
            host.setEstado("MS");
            host.setHost("https://www.school-api.example:8443/api/publica/");
            host.setSelected(true);
            daoSession.getHostDao().insertOrReplace(host);

            Host host2 = new Host();
            host2.setEstado("MT");
            host2.setHost("http://mt.school-api.example:8080/api/publica/");
            host2.setSelected(false);
            daoSession.getHostDao().insertOrReplace(host2);
        }

        viewLoadingHost = true;
        callLogin();
    }

    /**
     * Starts the lesson chain only when ConnectivityInfo, initialised just before, reports a
     * connection over 3G or Wi-Fi. Without one, with no pending lessons or on an exception,
     * viewLoadingSend is set at once; otherwise it is set when the chain ends.
     */
    private void buildAulas() {
        ConnectivityInfo.init(getContext());
        if (ConnectivityInfo.isConnected() && (ConnectivityInfo.is3G() || ConnectivityInfo.isWifi())) {
            try {
                List<Aula> aulasList = SingletonAula.getInstance().getAulaSend(false);
                if (aulasList != null && aulasList.size() > 0) {
                    // Taken before canSend starts removing items from this same list.
                    totAulas = aulasList.size();
                    txInfo.setVisibility(View.VISIBLE);
                    txInfo.setText("Enviando aulas...");
                    txInfo.animate().alpha(1.0f).setDuration(300);

                    canSend(aulasList);

                } else {
                    viewLoadingSend = true;
                    callLogin();
                }
            } catch (Exception e) {
                viewLoadingSend = true;
                callLogin();
                e.printStackTrace();
            }
        } else {
            viewLoadingSend = true;
            callLogin();
        }
    }

    /**
     * Same connectivity gate as buildAulas; since both only enqueue requests and return, the exam
     * chain and the lesson chain run side by side.
     */
    private void buildExams() {
        ConnectivityInfo.init(getContext());
        if (ConnectivityInfo.isConnected() && (ConnectivityInfo.is3G() || ConnectivityInfo.isWifi())) {
            try {
                List<Exame> exameList = SingletonExam.getInstance().getExamesList();
                if (exameList != null && exameList.size() > 0) {
                    txInfo.setVisibility(View.VISIBLE);
                    txInfo.setText("Enviando aulas...");
                    txInfo.animate().alpha(1.0f).setDuration(300);

                    sendExams(exameList);

                } else {
                    viewLoadingExams = true;
                    callLogin();
                }
            } catch (Exception e) {
                viewLoadingExams = true;
                callLogin();
                e.printStackTrace();
            }
        } else {
            viewLoadingExams = true;
            callLogin();
        }
    }

    /**
     * Asks the server whether the head lesson may be sent, with its id_aula and the app version
     * code. A non-empty erro goes to returnSend; the accepted rs hands the whole list to
     * sendAulas, which uploads this same head and then returns here for the next one. Every
     * callback path removes the head before the next request, so the list is consumed; an empty
     * list sets viewLoadingSend and ends the chain.
     */
    private void canSend(List<Aula> aulaList) {
        if (aulaList == null || aulaList.size() == 0) {
            viewLoadingSend = true;
            callLogin();
        } else {
            try {
                Aula aula = aulaList.get(0);

                EnviarRequesSchema request = new EnviarRequesSchema();
                request.setIdAula(aula.getId_aula());
                // The app's version code is sent with every check request.
                request.setVersao(BuildConfig.VERSION_CODE);

                BaseService baseService = BaseRetrofit.getBaseRetrofit(getContext()).create(BaseService.class);
                Call<EnviarResponseSchema> call = baseService.canSendAula(request);
                call.enqueue(new Callback<EnviarResponseSchema>() {
                    @Override
                    @EverythingIsNonNull
                    public void onResponse(Call<EnviarResponseSchema> call, Response<EnviarResponseSchema> response) {
                        // erro is checked first, so a body carrying both an erro and the accepted
                        // rs counts as an error.
                        if (response.body() != null && response.body().getErro() != null && !response.body().getErro().isEmpty()) {
                            aula.setMessageError(response.body().getErro());
                            aula.setPendenciaCFC(true);

                            returnSend(aulaList, aula);

                        } else if (response.body() != null && response.body().getRs() != null && response.body().getRs().equals("Aula sem pendências.")) {
                            // Only this exact text moves the lesson to upload.
                            aula.setPendenciaCFC(false);

                            sendAulas(aulaList);
                        } else {
                            // Any other rs, or no body, skips the lesson as a network failure does.
                            aula.setPendenciaCFC(true);
                            aulaList.remove(aula);

                            canSend(aulaList);
                        }
                    }

                    @Override
                    @EverythingIsNonNull
                    public void onFailure(Call<EnviarResponseSchema> call, Throwable t) {
                        // The pending mark is set on the object but not saved here.
                        aula.setPendenciaCFC(true);
                        aulaList.remove(aula);

                        canSend(aulaList);
                    }
                });

            } catch (Exception e) {
                viewLoadingSend = true;
                callLogin();
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles a lesson the server refused: finds it in the list by id, adds it to idSendTrue if it
     * is already marked sent, removes it and continues through blocoThread. With an error message,
     * a toast shows it and the removal and the next step wait 2000 ms on a Handler of the calling
     * thread. countFalhas starts at 0 on each call, so the count passed on is one per matching
     * entry.
     */
    private void returnSend(List<Aula> aulaList, Aula aula) {
        int countFalhas = 0;

        for (Aula al : aulaList) {
            if (al.getId().equals(aula.getId())) {
                if (aula.getSend()) {
                    idSendTrue.add(aula);
                }

                if (aula.getMessageError() != null && !aula.getMessageError().isEmpty()) {
                    countFalhas++;
                    Toast.makeText(getContext(), aula.getId_aula() + " - " + aula.getMessageError(), Toast.LENGTH_SHORT).show();
                    int finalCountFalhas = countFalhas;
                    new Handler().postDelayed(() -> {
                        aulaList.remove(aula);
                        blocoThread(aulaList, finalCountFalhas);
                    }, 2000);
                } else {
                    aulaList.remove(aula);
                    blocoThread(aulaList, countFalhas);
                }
            }
        }
    }

    /**
     * Goes back to canSend while lessons remain. When the list is empty it marks each lesson in
     * idSendTrue as sent and saves it, shows a summary toast and sets viewLoadingSend;
     * finalCountFalhas comes only from the returnSend call that emptied the list.
     */
    private void blocoThread(List<Aula> aulaList, int finalCountFalhas) {
        if (aulaList.size() > 0) {
            canSend(aulaList);
        } else {
            if (idSendTrue != null && idSendTrue.size() > 0) {
                for (Aula item : idSendTrue) {
                    try {
                        item.setSend(true);
                        SingletonAula.getInstance().saveAula(item);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (finalCountFalhas == 0) {
                Toast.makeText(getContext(), "Envio finalizado sem falhas", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), "Envio finalizado, mas com " + finalCountFalhas + " falha(s).", Toast.LENGTH_SHORT).show();
            }
            viewLoadingSend = true;
            callLogin();
        }
    }

    /**
     * Uploads the head lesson's saved JSON, which Utils.readJson reads using the CFC_BACKUP and
     * SAE paths. A request is posted only when the JSON was read and the lesson is not pending;
     * otherwise the lesson is dropped unsent. Every outcome removes the head and returns to
     * canSend, so each lesson gets its own check before its upload.
     */
    private void sendAulas(final List<Aula> aulaList) {
        if (aulaList == null || aulaList.size() == 0) {
            viewLoadingSend = true;
            callLogin();
        } else {
            try {
                // With 3 pending lessons, the first lesson to reach this point shows "Enviando
                // aulas... (1/3)".
                sequence++;
                txInfo.setText("Enviando aulas... (" + sequence + "/" + totAulas + ")");
                Aula aula = aulaList.get(0);

                String mBaseFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/CFC_BACKUP/";
                String mBaseFolderPath_2 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SAE/";
                String mFilePath = "AULA_" + aula.getId_aula() + ".json";

                SendRequestSchema request = Utils.readJson(mBaseFolderPath, mBaseFolderPath_2, mFilePath);

                if (request != null && !aula.getPendenciaCFC()) {
                    BaseService baseService = BaseRetrofit.getBaseRetrofit(getContext()).create(BaseService.class);
                    Call<SendResponseSchema> call = baseService.send(request);
                    call.enqueue(new Callback<SendResponseSchema>() {
                        @Override
                        @EverythingIsNonNull
                        public void onResponse(Call<SendResponseSchema> call, Response<SendResponseSchema> response) {
                            if (response.body() != null) {
                                if (response.body().getErro() == null || response.body().getErro().isEmpty()) {
                                    if (response.body().getRs() != null) {
                                        // Either success text, compared in lower case, clears the
                                        // error, marks the lesson sent and saves it; any other rs
                                        // or a non-empty erro leaves send unchanged, and the
                                        // lesson is removed below in every case.
                                        if (response.body().getRs().toLowerCase().equals("registros salvos") || response.body().getRs().toLowerCase().equals("aula cancelada/finalizada/realizada")) {
                                            try {
                                                aula.setMessageError(null);
                                                aula.setSend(true);
                                                SingletonAula.getInstance().saveAula(aula);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }
                            Log.d("SEND SAE", "Aula: " + aula.getId() + " -> Status: " + aula.getSend());

                            aulaList.remove(aula);
                            canSend(aulaList);
                        }

                        @Override
                        @EverythingIsNonNull
                        public void onFailure(Call<SendResponseSchema> call, Throwable t) {
                            // A failed upload leaves the lesson unsent, and it is not retried in
                            // this run.
                            aulaList.remove(aula);

                            canSend(aulaList);
                        }
                    });
                } else {
                    aulaList.remove(aula);
                    canSend(aulaList);
                }
            } catch (Exception e) {
                viewLoadingSend = true;
                callLogin();
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends each exam not yet marked sent, head first, and marks it sent and saves it when the
     * response has no erro. Sent exams and failed requests are both removed, so nothing is retried
     * in this run. An exception, for example from a null tipo, ends the chain and sets
     * viewLoadingExams with the later exams unsent.
     */
    private void sendExams(final List<Exame> exameList) {
        if (exameList == null || exameList.size() == 0) {
            viewLoadingExams = true;
            callLogin();
        } else {
            try {
                txInfo.setText("Enviando exames...");
                Exame exame = exameList.get(0);

                if (!exame.getSend()) {
                    ExameRequestSchema request = new ExameRequestSchema();
                    request.setI(String.valueOf(exame.getId()));
                    request.setE(String.valueOf(exame.getId_examinador()));
                    // baliza maps to T "1" and percurso to "2"; any other type leaves T unset.
                    if (exame.getTipo().toLowerCase().equals("baliza")) {
                        request.setT("1");
                    } else if (exame.getTipo().toLowerCase().equals("percurso")) {
                        request.setT("2");
                    }
                    request.setC(exame.getPlaca());

                    String horaIni = Utils.formatDateToString(new Date(), "yyyy-MM-dd HH:mm:ss");
                    // A missing start or end time is replaced by the current time in the same
                    // format.
                    if (exame.getInicio() != null) {
                        horaIni = Utils.formatDateToString(exame.getInicio(), "yyyy-MM-dd HH:mm:ss");
                    }
                    String horaFim = Utils.formatDateToString(new Date(), "yyyy-MM-dd HH:mm:ss");
                    if (exame.getFim() != null) {
                        horaFim = Utils.formatDateToString(exame.getFim(), "yyyy-MM-dd HH:mm:ss");
                    }
                    request.setN(horaIni);
                    request.setF(horaFim);
                    request.setGuid(exame.getUuid());

                    BaseService baseService = BaseRetrofit.getBaseRetrofit(getContext()).create(BaseService.class);
                    Call<ExameResponseSchema> call = baseService.requestExame(request);
                    call.enqueue(new Callback<ExameResponseSchema>() {
                        @Override
                        public void onResponse(Call<ExameResponseSchema> call, Response<ExameResponseSchema> response) {
                            // Unlike the lesson callbacks, an empty or absent erro is enough here;
                            // rs is not read.
                            if (response != null && response.body() != null) {
                                if (response.body().getErro() == null || response.body().getErro().equals("")) {
                                    try {
                                        exame.setSend(true);
                                        SingletonExam.getInstance().saveExame(exame);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            Log.d("SEND SAE", "Exame: " + exame.getId() + " -> Status: " + exame.getSend());
                            exameList.remove(exame);
                            sendExams(exameList);
                        }

                        @Override
                        public void onFailure(Call<ExameResponseSchema> call, Throwable t) {
                            exameList.remove(exame);

                            sendExams(exameList);
                        }
                    });
                } else {
                    exameList.remove(exame);
                    sendExams(exameList);
                }
            } catch (Exception e) {
                viewLoadingExams = true;
                callLogin();
                e.printStackTrace();
            }
        }
    }

    /**
     * Called at the end of each step and does nothing until all five flags are true. It then opens
     * the intro when the terms have not been accepted and the login otherwise, and finishes the
     * splash so it leaves the back stack.
     */
    public void callLogin() {
        if (viewLoadingExams && viewLoadingVerify && viewLoadingHost && viewLoadingDelete && viewLoadingSend) {
            if (!Utils.getPrefAcceptTerms(context)) {
                startActivity(NewIntroActivity.newInstance(context));
            } else {
                startActivity(LoginActivity.newInstance(context));
            }
            finish();
        }
    }
}
