/*
 * Shows the four check photos of a class (instructor and student, at start and at end) and lets
 * the user retake any of them before confirming. initialize reads the Aula and type from the
 * intent, fetches the Points record for that class id, and has showPic decode each stored picture
 * into MediaStore and load it with Picasso. Each retake button first saves a Status row naming
 * this screen, a person type and a moment, then opens PictureActivity; a RESULT_OK return reruns
 * showPic. Confirm deletes the MediaStore copies, saves the Status, opens ScheduleActivity and
 * finishes. Back never leaves the screen; it only opens a notice dialog.
 */
package com.velvaro.pereira.saemovel.chek.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvaro.pereira.saemovel.R;
import com.velvaro.pereira.saemovel.base.BaseActivity;
import com.velvaro.pereira.saemovel.base.BaseApplication;
import com.velvaro.pereira.saemovel.base.Log;
import com.velvaro.pereira.saemovel.base.databasemodels.Aula;
import com.velvaro.pereira.saemovel.base.databasemodels.DaoSession;
import com.velvaro.pereira.saemovel.base.databasemodels.Points;
import com.velvaro.pereira.saemovel.base.databasemodels.Status;
import com.velvaro.pereira.saemovel.base.singletons.SingletonPoints;
import com.velvaro.pereira.saemovel.picture.view.PictureActivity;
import com.velvaro.pereira.saemovel.schedule.view.ScheduleActivity;
import com.velvaro.pereira.saemovel.utils.Utils;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class CheckImageActivity extends BaseActivity {

  /**
   * Class read from the intent under key AULA. Its id selects both the Status and the Points
   * record, and it is handed on to PictureActivity on each retake.
   */
  private Aula aulaSelected;
  @BindView(R.id.imgBack)                                                   ImageView imgBack;
  @BindView(R.id.toolbarText)                                               TextView toolbarText;
  @BindView(R.id.imgInstrutorEntrada)                                       ImageView imgInstrutorEntrada;
  @BindView(R.id.imgAlunoEntrada)                                           ImageView imgAlunoEntrada;
  @BindView(R.id.imgInstrutorSaida)                                         ImageView imgInstrutorSaida;
  @BindView(R.id.imgAlunoSaida)                                             ImageView imgAlunoSaida;
  @BindView(R.id.btnConfirm)                                                Button    btnConfirm;

  /**
   * Request codes for PictureActivity. Every one of them leads to the same full showPic rerun, so
   * they differ only in how onActivityResult routes them.
   */
  private static final int CODE_IMG_INST_ENT                                = 100;
  private static final int CODE_IMG_AL_ENT                                  = 200;
  private static final int CODE_IMG_INST_SAIDA                              = 300;
  private static final int CODE_IMG_AL_SAIDA                                = 400;
  /**
   * Passed to PictureActivity as its fourth argument, one name per picture slot, always paired
   * with the matching request code above.
   */
  private static final String NAME_IMG_INST_ENT                             = "img_inst_ent";
  private static final String NAME_IMG_AL_ENT                               = "img_al_ent";
  private static final String NAME_IMG_INST_SAIDA                           = "img_inst_saida";
  private static final String NAME_IMG_AL_SAIDA                             = "img_al_saida";

  /**
   * Intent extra keys. newInstance writes these and initialize reads them, so both must use the
   * same pair.
   */
  private static final String AULA                                          = "0";
  private static final String TYPE                                          = "1";
  /**
   * Type passed in through newInstance. It is written into Status only on confirm; the retake
   * buttons write their own 1 or 2 instead.
   */
  private int typeSelected;


  /**
   * Fetched from SingletonPoints keyed by the class id as a string; its four picture paths drive
   * showPic.
   */
  private Points points;
  /**
   * Fetched by Utils.returnStatus for the class id. saveStatus and confirm change it, and both
   * persist it with insertOrReplace.
   */
  private Status status;

  /**
   * MediaStore Uris of the decoded copies now on screen, null until a copy exists. Confirm deletes
   * each non-null one before leaving.
   */
  private Uri uri_pic_inst_start                                            = null;
  private Uri uri_pic_inst_end                                             = null;
  private Uri uri_pic_alu_start                                            = null;
  private Uri uri_pic_alu_end                                              = null;

  /**
   * Permission request codes, routed in onRequestPermissionsResult rather than onActivityResult.
   */
  private static final int REQUEST_EXTERNAL_PERMISSION_WRITE                = 200;
  private static final int REQUEST_EXTERNAL_PERMISSION_READ                 = 300;


  /**
   * The Aula is read back with getSerializableExtra. The int is boxed to an Integer here and
   * unboxed by the int cast in initialize.
   */
  public static Intent newInstance(Context context, Aula aula, int type) {
      Intent it = new Intent(context, CheckImageActivity.class);
      it.putExtra(AULA, aula);
      it.putExtra(TYPE, type);
      return it;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_check_images);
    // Must follow setContentView so the bound views exist; toolbarText is used on the next line.
    ButterKnife.bind(this);
    toolbarText.setText(getResources().getString(R.string.check_image));
    // The back arrow is hidden because leaving this screen is blocked (see onBackPressed).
    imgBack.setVisibility(View.GONE);
    initialize();

  }

    /**
     * Loads everything for the screen, then asks for storage permissions. It runs again after each
     * permission grant, so the Status, Points and pictures are fetched and shown again each time.
     * An exception from the Points lookup or from showPic is only printed, and the permission
     * checks still run.
     */
    private void initialize() {

        aulaSelected = (Aula) getIntent().getSerializableExtra(AULA);
        if (aulaSelected == null) {
            // onBackPressed here only opens the warning dialog, so the screen stays open with
            // empty images.
            onBackPressed();
        } else {
            // Unboxes the Integer that newInstance stored.
            typeSelected = (int) getIntent().getSerializableExtra(TYPE);
            status = Utils.returnStatus(getApplicationContext(),aulaSelected.getId_aula());
            try {
                points = SingletonPoints.getInstance().getPoints(String.valueOf(aulaSelected.getId_aula()));
                if (points != null) {
                    showPic();
                }else{
                    // With no Points for this class, the back warning opens and no picture is
                    // loaded.
                    onBackPressed();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Read is requested before write, one at a time. Each grant calls initialize again.
            checkPermissionRead();
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                checkPermissionWrite();
        }
    }

    /**
     * Never calls super, so a back press never finishes the activity. Only the confirm path calls
     * finish.
     */
    @Override
    public void onBackPressed() {
        returnPage();
    }

  public void returnPage() {
      dialogWarningBack();
  }

    /**
     * Each stored path points to a text file holding a Base64 JPEG. It is decoded, inserted into
     * MediaStore under the file's last path segment, and the returned Uri is both shown and kept
     * so confirm can delete it. A rerun deletes the copy it replaces.
     */
    private void showPic(){
        // Cleared by a null path or an IOException in any of the four slots. Confirm therefore
        // shows only when all four paths exist and read without error.
        boolean flagOk = true;
        if (points.getPicture_inst_start()!=null){
            String pic_inst_start = null;
            try {
                pic_inst_start = Utils.readTxtJpg(points.getPicture_inst_start());
            } catch (IOException e) {
                e.printStackTrace();
                flagOk = false;
            }
            // If readTxtJpg threw, the picture is left blank and confirm is hidden until it is
            // retaken.
            Bitmap bitmap = decodeImg(pic_inst_start);
            // The MediaStore title is the last path segment, so "a/b/c.txt" splits to [a, b,
            // c.txt] and gives "c.txt". The fallback title is used only when split returns an
            // empty array, as for a path made of separators alone.
            String[] name = points.getPicture_inst_start().split(File.separator);
            Uri uri;
            if (name.length>0){
                uri = getImageUri(bitmap,name[name.length-1]);
            }else {
                uri = getImageUri(bitmap,"pic_inst_start");
            }
            if (uri_pic_inst_start != null) getContentResolver().delete(uri_pic_inst_start, null, null);
            uri_pic_inst_start = uri;

            Picasso.get().load(uri).into(imgInstrutorEntrada);
        }else{
            flagOk = false;
        }
        // Same steps as the instructor start block, for the student start picture, the field
        // uri_pic_alu_start and the view imgAlunoEntrada.
        if (points.getPicture_aluno_start()!=null){
            String pic_aluno_start = null;
            try {
                pic_aluno_start = Utils.readTxtJpg(points.getPicture_aluno_start());
            } catch (IOException e) {
                e.printStackTrace();
                flagOk = false;
            }
            Bitmap bitmap = decodeImg(pic_aluno_start);
            String[] name = points.getPicture_aluno_start().split(File.separator);
            Uri uri;
            if (name.length>0){
                uri = getImageUri(bitmap,name[name.length-1]);
            }else {
                uri = getImageUri(bitmap,"pic_aluno_start");
            }
            if (uri_pic_alu_start != null) getContentResolver().delete(uri_pic_alu_start, null, null);
            uri_pic_alu_start = uri;

            Picasso.get().load(uri).into(imgAlunoEntrada);
        }else{
            flagOk = false;
        }
        // Same steps again, for the instructor end picture, the field uri_pic_inst_end and the
        // view imgInstrutorSaida.
        if (points.getPicture_inst_end()!=null){
            String pic_inst_end = null;
            try {
                pic_inst_end = Utils.readTxtJpg(points.getPicture_inst_end());
            } catch (IOException e) {
                e.printStackTrace();
                flagOk = false;
            }
            Bitmap bitmap = decodeImg(pic_inst_end);
            String[] name = points.getPicture_inst_end().split(File.separator);
            Uri uri;
            if (name.length>0){
                uri = getImageUri(bitmap,name[name.length-1]);
            }else {
                uri = getImageUri(bitmap,"pic_inst_end");
            }
            if (uri_pic_inst_end != null) getContentResolver().delete(uri_pic_inst_end, null, null);
            uri_pic_inst_end = uri;

            Picasso.get().load(uri).into(imgInstrutorSaida);
        }else{
            flagOk = false;
        }
        // Same steps again, for the student end picture, the field uri_pic_alu_end and the view
        // imgAlunoSaida.
        if (points.getPicture_aluno_end()!=null){
            String pic_aluno_end = null;
            try {
                pic_aluno_end = Utils.readTxtJpg(points.getPicture_aluno_end());
            } catch (IOException e) {
                e.printStackTrace();
                flagOk = false;
            }
            Bitmap bitmap = decodeImg(pic_aluno_end);
            String[] name = points.getPicture_aluno_end().split(File.separator);
            Uri uri;
            if (name.length>0){
                uri = getImageUri(bitmap,name[name.length-1]);
            }else {
                uri = getImageUri(bitmap,"pic_aluno_end");
            }
            if (uri_pic_alu_end != null) getContentResolver().delete(uri_pic_alu_end, null, null);
            uri_pic_alu_end = uri;

            Picasso.get().load(uri).into(imgAlunoSaida);
        }else{
            flagOk = false;
        }

        // GONE rather than INVISIBLE, so the layout closes the space the button would take.
        btnConfirm.setVisibility(flagOk ? View.VISIBLE : View.GONE);
    }


  /**
   * Every retake handler saves Status before launching PictureActivity. The record then names this
   * screen, the person type (1 with the instructor names, 2 with the student names) and the moment
   * ("start" or "end") before the user leaves.
   */
  @OnClick(R.id.btnRecapInsEnt)
  public void btnRecapInsEntOnClick(View view) {
      saveStatus(1,"start");
      startActivityForResult(PictureActivity.newInstance(getContext(),aulaSelected,1,NAME_IMG_INST_ENT),CODE_IMG_INST_ENT);
  }

  @OnClick(R.id.btnRecapAlEnt)
  public void btnRecapAlEntOnClick(View view) {
      saveStatus(2,"start");
      startActivityForResult(PictureActivity.newInstance(getContext(),aulaSelected,2,NAME_IMG_AL_ENT),CODE_IMG_AL_ENT);
  }

  @OnClick(R.id.btnRecapInstSaida)
  public void btnRecapInstSaidaOnClick(View view) {
      saveStatus(1,"end");
      startActivityForResult(PictureActivity.newInstance(getContext(),aulaSelected,1,NAME_IMG_INST_SAIDA),CODE_IMG_INST_SAIDA);
  }

  @OnClick(R.id.btnRecapAlSaida)
  public void btnRecapAlSaidaOnClick(View view) {
      saveStatus(2,"end");
      startActivityForResult(PictureActivity.newInstance(getContext(),aulaSelected,2,NAME_IMG_AL_SAIDA),CODE_IMG_AL_SAIDA);
  }

  @OnClick(R.id.btnConfirm)
  public void btnConfirmOnClick(View view) {
      // A retake may have left another type and moment; confirm records this screen's type and
      // "end". The save happens in deleteFilesGoEnd.
      if (status!=null) {
          status.setClasse(CheckImageActivity.class.getSimpleName().toLowerCase());
          status.setTypeSelected(typeSelected);
          status.setMoment("end");
      }

      deleteFilesGoEnd();
  }

    /**
     * Any of the four codes with RESULT_OK reloads all four slots from the same points object
     * fetched in initialize, not just the retaken one. Any other result, such as a cancel, leaves
     * the screen as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CODE_IMG_INST_ENT && resultCode == Activity.RESULT_OK) {
            showPic();
        }
        if (requestCode == CODE_IMG_AL_ENT && resultCode == Activity.RESULT_OK) {
            showPic();
        }
        if (requestCode == CODE_IMG_INST_SAIDA && resultCode == Activity.RESULT_OK) {
            showPic();
        }
        if (requestCode == CODE_IMG_AL_SAIDA && resultCode == Activity.RESULT_OK) {
            showPic();
        }
    }

    /**
     * Writes into the shared status and persists it at once, replacing the stored row with the
     * same key. It expects status to be non-null.
     */
    private void saveStatus(int type,String moment){
        status.setClasse(CheckImageActivity.class.getSimpleName().toLowerCase());
        status.setTypeSelected(type);
        status.setMoment(moment);
        DaoSession daoSession = ((BaseApplication) getContext().getApplicationContext()).getDaoSession();
        daoSession.getStatusDao().insertOrReplace(status);
    }

    private Bitmap decodeImg(String encodedImage){
        // A null string (unreadable file) gives null. decodeByteArray returns null when the bytes
        // are not an image.
        if (encodedImage == null) return null;
        // Base64.DEFAULT accepts line breaks in the text. A malformed string makes decode throw
        // IllegalArgumentException.
        byte[] decodedString = Base64.decode(encodedImage, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
    }

    /**
     * The bytes stream is filled but never used. insertImage does the real write and can return
     * null, which makes Uri.parse throw. No bitmap gives no Uri.
     */
    public Uri getImageUri(Bitmap inImage, String title) {
        if (inImage == null) return null;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // Writes the bitmap into the device's image collection under the given title with no
        // description, and returns the new item's content Uri as a string.
        String path = MediaStore.Images.Media.insertImage(getContext().getContentResolver(),
                inImage, title, null);
        return Uri.parse(path);
    }

    /**
     * Requests the permission only when it is not already granted. The answer arrives in
     * onRequestPermissionsResult under REQUEST_EXTERNAL_PERMISSION_WRITE.
     */
    private void checkPermissionWrite(){
        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_EXTERNAL_PERMISSION_WRITE);
        }
    }

    private void checkPermissionRead(){
        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_EXTERNAL_PERMISSION_READ);
        }
    }

    /**
     * A grant reruns initialize, which moves on to the next permission. A denial opens a dialog
     * whose OK asks again and whose cancel opens the back warning. An empty grantResults, as from
     * an interrupted request, counts as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_EXTERNAL_PERMISSION_WRITE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initialize();
            } else {
                openDialogPermission("write");
            }
        }

        if (requestCode == REQUEST_EXTERNAL_PERMISSION_READ) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initialize();
            } else {
                openDialogPermission("read");
            }
        }
    }

    /**
     * The deletes run in order, so if the first one throws SecurityException, the other three
     * copies stay. NullPointerException and SecurityException are only logged. Because the finally
     * block still saves status, opens ScheduleActivity and finishes, the user reaches the schedule
     * even then.
     */
    private void deleteFilesGoEnd() {
        try {
            if (uri_pic_inst_start!=null)
                getContentResolver().delete(uri_pic_inst_start, null, null);
            if (uri_pic_inst_end!=null)
                getContentResolver().delete(uri_pic_inst_end, null, null);
            if (uri_pic_alu_start!=null)
                getContentResolver().delete(uri_pic_alu_start, null, null);
            if (uri_pic_alu_end!=null)
                getContentResolver().delete(uri_pic_alu_end, null, null);
        } catch (NullPointerException | SecurityException e) {

            // Logged with an empty tag.
            Log.e("", e.getMessage());
        }finally {
            DaoSession daoSession = ((BaseApplication) getContext().getApplicationContext()).getDaoSession();
            daoSession.getStatusDao().insertOrReplace(status);
            startActivity(ScheduleActivity.newInstance(getContext()));
            finish();
        }
    }

    /**
     * The flag ("write" or "read") picks which request to repeat. The dialog is not cancelable, so
     * the user must press one of its two buttons.
     */
    private void openDialogPermission(final String flag){
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialogs);

        WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
        // Copying the window's current attributes means only the width and height change when
        // these params are applied after show.
        lWindowParams.copyFrom(dialog.getWindow().getAttributes());

        lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialog.setCancelable(false);
        dialog.setTitle("Atenção");

        TextView dialogText = dialog.findViewById(R.id.txWarning);
        dialogText.setText("Para um correto funcionamento do aplicativo, precisamos da permissão de armazenamento do seu celular");
        EditText edObs = dialog.findViewById(R.id.edObs);
        edObs.setVisibility(View.GONE);

        Button dialogOk = dialog.findViewById(R.id.dialogButtonOK);
        dialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (flag.equals("write"))
                    checkPermissionWrite();
                if (flag.equals("read"))
                    checkPermissionRead();
            }
        });

        Button dialogCancel = dialog.findViewById(R.id.dialogButtonCancel);
        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Leads to the back warning, not to the previous screen.
                onBackPressed();
            }
        });
        dialog.show();
        dialog.getWindow().setAttributes(lWindowParams);
    }

    /**
     * The only visible button dismisses the dialog, the cancel button is hidden and the dialog is
     * not cancelable. A back press therefore ends here and the screen stays open.
     */
    private void dialogWarningBack(){
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialogs);

        WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
        lWindowParams.copyFrom(dialog.getWindow().getAttributes());

        lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.setCancelable(false);
        dialog.setTitle("Atenção");

        TextView dialogText = dialog.findViewById(R.id.txWarning);
        dialogText.setText("Para uma melhor segurança, você não poderá voltar a tela anterior");
        EditText edObs = dialog.findViewById(R.id.edObs);
        edObs.setVisibility(View.GONE);

        Button dialogOk = dialog.findViewById(R.id.dialogButtonOK);
        dialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Button dialogCancel = dialog.findViewById(R.id.dialogButtonCancel);
        dialogCancel.setVisibility(View.GONE);
        dialog.show();

        dialog.getWindow().setAttributes(lWindowParams);
    }

}
