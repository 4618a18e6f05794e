/*
 * Collects static helpers used across the app: get/set pairs over one private SharedPreferences
 * file, unit and date conversions, and routines that write Base64 text files, JPEGs and logs under
 * folders on external storage named after an aula id. The save methods return the full path they
 * wrote. clearBiometric and clearPicture later match those same paths, read back from a Points
 * record, to delete single files. Database helpers reach the greenDAO DaoSession through the
 * BaseApplication instance, so any Context passed to them must belong to that application. Between
 * calls nothing is kept in memory; the preferences file and the written files hold all persistent
 * state.
 */
package com.velvaro.pereira.saemovel.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.velvaro.pereira.saemovel.base.BaseApplication;
import com.velvaro.pereira.saemovel.base.databasemodels.Aula;
import com.velvaro.pereira.saemovel.base.databasemodels.DaoSession;
import com.velvaro.pereira.saemovel.base.databasemodels.FilhoPlano;
import com.velvaro.pereira.saemovel.base.databasemodels.Host;
import com.velvaro.pereira.saemovel.base.databasemodels.Plano;
import com.velvaro.pereira.saemovel.base.databasemodels.PlanoDao;
import com.velvaro.pereira.saemovel.base.databasemodels.Points;
import com.velvaro.pereira.saemovel.base.databasemodels.Points_ClassPlan;
import com.velvaro.pereira.saemovel.base.databasemodels.Points_Gps;
import com.velvaro.pereira.saemovel.base.databasemodels.Points_GpsDao;
import com.velvaro.pereira.saemovel.base.databasemodels.Points_Inf_Fault;
import com.velvaro.pereira.saemovel.base.databasemodels.Points_Inf_FaultDao;
import com.velvaro.pereira.saemovel.base.databasemodels.Points_Obs;
import com.velvaro.pereira.saemovel.base.databasemodels.Points_ObsDao;
import com.velvaro.pereira.saemovel.base.databasemodels.Port;
import com.velvaro.pereira.saemovel.base.databasemodels.RandomPic;
import com.velvaro.pereira.saemovel.base.databasemodels.Status;
import com.velvaro.pereira.saemovel.schedule.model.SendRequestSchema;

import io.fotoapparat.result.PhotoResult;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Pattern;

import org.greenrobot.greendao.query.QueryBuilder;
import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the class is used without creating an instance.
 */
public class Utils {

    /**
     * Name of the single preferences file that every get/set pair below opens in MODE_PRIVATE;
     * changing it leaves values stored earlier behind in the old file.
     */
    private static final String PREF_NAME = "sae-preferences";

    /**
     * Keys inside that file. The stored key is the string value, not the constant name, so
     * PREF_IP_UPAKI is saved under PREF_ID_UPAKI. Renaming a value orphans data that is already
     * stored.
     */
    private static final String PREF_USER = "USER";
    private static final String PREF_ACCEPT_TERMS = "PREF_ACCEPT_TERMS";
    private static final String PREF_PLATE_CRIPTO = "PREF_PLATE_CRIPTO";
    private static final String PREF_PLATE = "PREF_PLATE";
    private static final String PREF_IP_UPAKI = "PREF_ID_UPAKI";
    private static final String PREF_MINUTES = "PREF_MINUTES";
    private static final String PREF_DATE_END = "PREF_DATE_END";
    private static final String PREF_TIME_END = "PREF_TIME_END";
    private static final String PREF_ID_ALUNO = "PREF_ID_ALUNO";
    private static final String PREF_QTD_TOT_MILLI = "PREF_QTD_TOT_MILLI";
    private static final String PREF_SEQ_VIDEO_COUNT = "PREF_SEQ_VIDEO_COUNT";
    private static final String PREF_ORIENTATION = "PREF_ORIENTATION";
    private static final String PREF_LEITOR = "PREF_LEITOR";
    private static final String PREF_GENERATE_JSON = "PREF_GENERATE_JSON";
    private static final String PREF_ID_JSON = "PREF_ID_JSON";

    /**
     * Returns 0 until setPrefSeqVideoCount has stored a value.
     */
    public static int getPrefSeqVideoCount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return prefs.getInt(PREF_SEQ_VIDEO_COUNT, 0);
    }

    /**
     * apply() writes to disk asynchronously, but a later get in the same process already sees the
     * new value.
     */
    public static void setPrefSeqVideoCount(Context context, int seq) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putInt(PREF_SEQ_VIDEO_COUNT, seq);
        prefsEditor.apply();
    }

    /**
     * Returned boxed as an Integer, taken from the resources' current DisplayMetrics.
     */
    public static Integer getScreenWidth(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.widthPixels;
    }

    public static Integer getScreenHeight(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.heightPixels;
    }

    /**
     * Scales by the horizontal dpi over DENSITY_DEFAULT (160) and rounds, e.g. with xdpi 320, 10
     * dp gives 10 * 2.0 = 20 px.
     */
    public static int dpToPx(int dp, Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * The float is cast to int before scaling, so 10.7 dp is treated as 10 dp and, at xdpi 320,
     * yields 20 px.
     */
    public static int dpToPx(float dp, Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return Math.round((int) dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Inverse of dpToPx: with xdpi 320, 20 px / 2.0 = 10 dp. The division is done in float and
     * then rounded.
     */
    public static int pxToDp(int px, Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return Math.round(px / (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Same truncation as the float dpToPx: 20.9 px becomes 20 before dividing.
     */
    public static int pxToDp(float px, Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return Math.round((int) px / (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Decodes the resource to a bitmap and wraps it in a rounded drawable whose corner radius is
     * the longer side divided by raio, e.g. a 200x100 bitmap with raio 4 gets radius 50.
     */
    public static Drawable imageViewCorners(Context context, int res, float raio) {
        Resources resources = context.getResources();
        Bitmap src = BitmapFactory.decodeResource(resources, res);
        RoundedBitmapDrawable dr = RoundedBitmapDrawableFactory.create(resources, src);

        //Arredondamento do canto
        dr.setCornerRadius(Math.max(src.getWidth(), src.getHeight()) / raio);

        return dr;
    }

    /**
     * With no drawable set, falls back to the view's drawing cache. Otherwise the drawable must be
     * a BitmapDrawable, because any other kind fails the cast with ClassCastException.
     */
    public static Bitmap getBitmapFromImageView(ImageView imageView) {
        Bitmap bitmap = null;

        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            imageView.buildDrawingCache();
            bitmap = imageView.getDrawingCache();
            imageView.buildDrawingCache(false);
        } else {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        }

        return bitmap;
    }


    /**
     * Formats with the given SimpleDateFormat pattern in the JVM default time zone. A new
     * formatter is built on each call, so concurrent callers never share one.
     */
    public static String formatDateTimeToString(DateTime dateTime, String dateFormatType) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatType);
        return dateFormat.format(dateTime.toDate());
    }

    /**
     * Same as formatDateTimeToString but for java.util.Date, with the default time zone set
     * explicitly; pattern HHmmss gives six digits such as 143005.
     */
    public static String formatDateToString(Date date, String dateFormatType) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatType);
        TimeZone tz = TimeZone.getDefault();
        dateFormat.setTimeZone(tz);
        return dateFormat.format(date);
    }

    /**
     * Returns null both for null input and for text that does not parse with the pattern, so
     * callers cannot tell the two cases apart.
     */
    public static Date formatStringToDate(String stringDate, String dateFormatType) {
        Date resDate = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatType);

        if (stringDate != null) {
            try {
                resDate = dateFormat.parse(stringDate);
            } catch (Exception ex) {
            }
        }

        return resDate;
    }

    /**
     * True only when external storage is mounted read-only; a writable mount returns false here.
     */
    public static boolean isExternalStorageReadOnly() {
        String extStorageState = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED_READ_ONLY.equals(extStorageState);
    }

    /**
     * True only for a writable mount (MEDIA_MOUNTED); read-only or removed storage returns false.
     */
    public static boolean isExternalStorageAvailable() {
        String extStorageState = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(extStorageState);
    }

    /**
     * Returns the raw JPEG bytes at quality 100, not Base64 text. The drawable must be a
     * BitmapDrawable.
     */
    public static byte[] converterDrawableBase64(Drawable yourDrawable) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Bitmap bitmap = ((BitmapDrawable) yourDrawable).getBitmap();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        return baos.toByteArray();
    }

    /**
     * Reads the whole file as text, joining lines with no separator and trimming the ends. This
     * turns a Base64 file written by the save methods below back into one string.
     */
    public static String readTxtJpg(String path) throws IOException {
        File f = new File(path);
        StringBuilder text = new StringBuilder();
        BufferedReader br = new BufferedReader(new FileReader(f));
        String line;

        while ((line = br.readLine()) != null) {
            text.append(line);
        }

        br.close();
        return text.toString().trim();
    }

    /**
     * Looks for fileName first under path and then under path_2, parses it as JSON and copies each
     * listed key into a new SendRequestSchema. Every key is required: JSONObject.getString throws
     * JSONException when one is missing, which is caught and makes the whole result null. A
     * missing file or null data also gives null.
     */
    public static SendRequestSchema readJson(String path, String path_2, String fileName) {

        JSONObject json;
        File file = new File(path + fileName);

        // Fallback location, used only when the first candidate does not exist.
        if (!file.exists()) {
            file = new File(path_2 + fileName);
        }

        if (file.exists()) {
            String data;
            SendRequestSchema sendRequestSchema;

            try {
                // A null result from MyJSON.getData returns null without any parsing.
                data = MyJSON.getData(file.getPath());

                if (data != null) {
                    json = new JSONObject(data);
                    sendRequestSchema = new SendRequestSchema();

                    sendRequestSchema.setA(json.getString("a"));
                    sendRequestSchema.setS(json.getString("s"));
                    sendRequestSchema.setT(json.getString("t"));
                    sendRequestSchema.setD(json.getString("d"));
                    sendRequestSchema.setDi(json.getString("di"));
                    sendRequestSchema.setI(json.getString("i"));
                    sendRequestSchema.setF(json.getString("f"));
                    sendRequestSchema.setHi(json.getString("hi"));
                    sendRequestSchema.setHf(json.getString("hf"));
                    sendRequestSchema.setFs(json.getString("fs"));
                    sendRequestSchema.setPs(json.getString("ps"));
                    sendRequestSchema.setObs(json.getString("obs"));
                    sendRequestSchema.setPls(json.getString("pls"));
                    sendRequestSchema.setCos(json.getString("cos"));
                    sendRequestSchema.setAbd(json.getString("abd"));
                    sendRequestSchema.setAbds(json.getString("abds"));
                    sendRequestSchema.setAbla(json.getString("abla"));
                    sendRequestSchema.setAblas(json.getString("ablas"));
                    sendRequestSchema.setAblo(json.getString("ablo"));
                    sendRequestSchema.setAblos(json.getString("ablos"));
                    sendRequestSchema.setAbph(json.getString("abph"));
                    sendRequestSchema.setAbphs(json.getString("abphs"));
                    sendRequestSchema.setAbpv(json.getString("abpv"));
                    sendRequestSchema.setAbpvs(json.getString("abpvs"));
                    sendRequestSchema.setIbd(json.getString("ibd"));
                    sendRequestSchema.setIbds(json.getString("ibds"));
                    sendRequestSchema.setIbla(json.getString("ibla"));
                    sendRequestSchema.setIblas(json.getString("iblas"));
                    sendRequestSchema.setIblo(json.getString("iblo"));
                    sendRequestSchema.setIblos(json.getString("iblos"));
                    sendRequestSchema.setIbph(json.getString("ibph"));
                    sendRequestSchema.setIbphs(json.getString("ibphs"));
                    sendRequestSchema.setIbpv(json.getString("ibpv"));
                    sendRequestSchema.setIbpvs(json.getString("ibpvs"));
                    sendRequestSchema.setIb(json.getString("ib"));
                    sendRequestSchema.setIbt(json.getString("ibt"));
                    sendRequestSchema.setIbs(json.getString("ibs"));
                    sendRequestSchema.setIbts(json.getString("ibts"));
                    sendRequestSchema.setAb(json.getString("ab"));
                    sendRequestSchema.setAbt(json.getString("abt"));
                    sendRequestSchema.setAbs(json.getString("abs"));
                    sendRequestSchema.setAbts(json.getString("abts"));
                    sendRequestSchema.setIbd2(json.getString("ibd2"));
                    sendRequestSchema.setIbla2(json.getString("ibla2"));
                    sendRequestSchema.setIblo2(json.getString("iblo2"));
                    sendRequestSchema.setIbph2(json.getString("ibph2"));
                    sendRequestSchema.setIbpv2(json.getString("ibpv2"));
                    sendRequestSchema.setIb2(json.getString("ib2"));
                    sendRequestSchema.setIbd3(json.getString("ibd3"));
                    sendRequestSchema.setIbla3(json.getString("ibla3"));
                    sendRequestSchema.setIblo3(json.getString("iblo3"));
                    sendRequestSchema.setIbph3(json.getString("ibph3"));
                    sendRequestSchema.setIbpv3(json.getString("ibpv3"));
                    sendRequestSchema.setIb3(json.getString("ib3"));
                    sendRequestSchema.setIbds2(json.getString("ibds2"));
                    sendRequestSchema.setIblas2(json.getString("iblas2"));
                    sendRequestSchema.setIblos2(json.getString("iblos2"));
                    sendRequestSchema.setIbphs2(json.getString("ibphs2"));
                    sendRequestSchema.setIbpvs2(json.getString("ibpvs2"));
                    sendRequestSchema.setIbs2(json.getString("ibs2"));
                    sendRequestSchema.setIbds3(json.getString("ibds3"));
                    sendRequestSchema.setIblas3(json.getString("iblas3"));
                    sendRequestSchema.setIblos3(json.getString("iblos3"));
                    sendRequestSchema.setIbphs3(json.getString("ibphs3"));
                    sendRequestSchema.setIbpvs3(json.getString("ibpvs3"));
                    sendRequestSchema.setIbs3(json.getString("ibs3"));
                    sendRequestSchema.setAbd2(json.getString("abd2"));
                    sendRequestSchema.setAbla2(json.getString("abla2"));
                    sendRequestSchema.setAblo2(json.getString("ablo2"));
                    sendRequestSchema.setAbph2(json.getString("abph2"));
                    sendRequestSchema.setAbpv2(json.getString("abpv2"));
                    sendRequestSchema.setAb2(json.getString("ab2"));
                    sendRequestSchema.setAbd3(json.getString("abd3"));
                    sendRequestSchema.setAbla3(json.getString("abla3"));
                    sendRequestSchema.setAblo3(json.getString("ablo3"));
                    sendRequestSchema.setAbph3(json.getString("abph3"));
                    sendRequestSchema.setAbpv3(json.getString("abpv3"));
                    sendRequestSchema.setAb3(json.getString("ab3"));
                    sendRequestSchema.setAbds2(json.getString("abds2"));
                    sendRequestSchema.setAblas2(json.getString("ablas2"));
                    sendRequestSchema.setAblos2(json.getString("ablos2"));
                    sendRequestSchema.setAbphs2(json.getString("abphs2"));
                    sendRequestSchema.setAbpvs2(json.getString("abpvs2"));
                    sendRequestSchema.setAbs2(json.getString("abs2"));
                    sendRequestSchema.setAbds3(json.getString("abds3"));
                    sendRequestSchema.setAblas3(json.getString("ablas3"));
                    sendRequestSchema.setAblos3(json.getString("ablos3"));
                    sendRequestSchema.setAbphs3(json.getString("abphs3"));
                    sendRequestSchema.setAbpvs3(json.getString("abpvs3"));
                    sendRequestSchema.setAbs3(json.getString("abs3"));

                    Log.d("SAE", "REQUEST: " + sendRequestSchema.toString());
                    return sendRequestSchema;
                } else {
                    return null;
                }
            } catch (JSONException e) {
                Log.d("SAE", "Error: " + e.getMessage());
                e.printStackTrace();
                return null;
            }
        } else {
            Log.d("SAE", "Error");
            return null;
        }
    }

    /**
     * Writes requestSchema with Java object serialization to AULA<a>.json in the SAE folder of the
     * external storage root, so the file holds serialized bytes rather than JSON text.
     * SendRequestSchema must be Serializable; otherwise writeObject throws
     * NotSerializableException, an IOException that is only printed.
     */
    public static void createJsonTxt(Context context, SendRequestSchema requestSchema) {

        FileOutputStream fileOut;
        ObjectOutputStream objectOut = null;
        // The folder is created on first use. If mkdirs cannot create it, opening the stream below
        // throws and the error is only printed.
        String mBaseFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SAE/";
        if (!new File(mBaseFolderPath).exists()) {
            new File(mBaseFolderPath).mkdirs();
        }
        // An existing file for the same a value is replaced, because the stream is opened without
        // append.
        String mFilePath = "AULA" + requestSchema.getA() + ".json";


        try {

            fileOut = new FileOutputStream(mBaseFolderPath + mFilePath);
            objectOut = new ObjectOutputStream(fileOut);
            objectOut.writeObject(requestSchema);
            fileOut.getFD().sync();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the ObjectOutputStream flushes its buffer and also closes the
            // FileOutputStream it wraps.
            if (objectOut != null) {
                try {
                    objectOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Removes the SAE/<aulaId> folder and all its contents by starting an external rm -r process.
     * The call does not wait for that process, so the folder may still exist right after it
     * returns. A failure to start rm is ignored.
     */
    public static void deleteFiles(String aulaId) {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SAE/" + aulaId;

        File dir = new File(path);

        if (dir.exists()) {
            String[] deleteCmd = {"rm", "-r", path};
            Runtime runtime = Runtime.getRuntime();

            try {
                runtime.exec(deleteCmd);
            } catch (IOException e) {
            }
        }
    }

    /**
     * From KitKat on, returns one entry per external volume; entries can be null for a volume that
     * is unavailable. Older versions get a one-element array holding the primary directory.
     */
    public static File[] getExternalFilesDirs(Context context, String type) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return context.getExternalFilesDirs(type);
        } else {
            return new File[]{context.getExternalFilesDir(type)};
        }
    }

    /**
     * Compresses the drawable (which must be a BitmapDrawable) to a JPEG at quality 100,
     * Base64-encodes it and appends it to a .txt file in SAE/<aulaId>. Returns the file's full
     * path, which clearBiometric later compares against. On an IOException it returns a string
     * starting with ERRO followed by the message instead.
     */
    public static String saveBiometricExternalStorage(Context context, Drawable drawableImage, int sequence, int aulaId, int typeSelected, String idInstrutor, int idAluno, String moment) {
        try {
            File myExternalFile;
            String mFilePath = null;
            String mBaseFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "SAE" + File.separator + aulaId;

            if (!new File(mBaseFolderPath).exists()) {
                new File(mBaseFolderPath).mkdirs();
            }

            Random r = new Random();
            // nextInt(1000) gives 0..999, so adding 1 makes the prefix 1..1000. Two captures with
            // the same ids and moment usually get different names but can collide.
            int randomPrefix = r.nextInt(1000 - 1 + 1) + 1;

            // typeSelected must be 1 or 2; any other value leaves mFilePath null, and new
            // File(base, null) throws NullPointerException, which this catch does not handle.
            // Example: prefix 57, aula 12, idInstrutor 3, sequence 2, moment start gives
            // 57A_12_In_3_Cap2_start.txt.
            if (typeSelected == 1) {
                mFilePath = randomPrefix + "A_" + aulaId + "_In_" + idInstrutor + "_Cap" + sequence + "_" + moment + ".txt";
            } else if (typeSelected == 2) {
                mFilePath = randomPrefix + "A_" + aulaId + "_Al_" + idAluno + "_Cap" + sequence + "_" + moment + ".txt";
            }

            myExternalFile = new File(mBaseFolderPath, mFilePath);
            myExternalFile.getParentFile().mkdirs();

            // An existing file only produces a toast; the write below still runs and appends to
            // it.
            if (!myExternalFile.exists()) {
                myExternalFile.createNewFile();
            } else {
                Toast.makeText(context, "BIO File already exists", Toast.LENGTH_SHORT).show();
            }

            FileOutputStream fos;

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            Bitmap bitmap = ((BitmapDrawable) drawableImage).getBitmap();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            // NO_WRAP keeps the Base64 on a single line, which readTxtJpg reads back intact.
            String imageString = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);

            // Opened in append mode, so after a name collision the file holds a second encoded
            // image after the first instead of having it replaced.
            fos = new FileOutputStream(myExternalFile, true);
            fos.write(imageString.getBytes());
            fos.flush();
            fos.close();

            // Joined with a literal slash. clearBiometric and clearPicture compare stored paths in
            // exactly this shape, ignoring case.
            return mBaseFolderPath + "/" + mFilePath;
        } catch (IOException e) {
            e.printStackTrace();
            return "ERRO " + e.getMessage();
        }
    }

    /**
     * Same flow as saveBiometricExternalStorage, but the bytes are already an image and are
     * Base64-encoded as given. The name ends in _Pic_<status> with no sequence number.
     */
    public static String savePictureExternalStorage(Context context, byte[] image, int aulaId, int typeSelected, String idInstrutor, int idAluno, String status) {
        try {
            File myExternalFile;
            String mFilePath = null;
            String mBaseFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "SAE" + File.separator + aulaId;

            if (!new File(mBaseFolderPath).exists()) {
                new File(mBaseFolderPath).mkdirs();
            }

            Random r = new Random();
            int randomPrefix = r.nextInt(1000 - 1 + 1) + 1;

            // Type 1 puts idInstrutor in the name and type 2 puts idAluno; e.g. prefix 5, aula 12,
            // idAluno 9 and status end give 5A_12_Al_9_Pic_end.txt for type 2.
            if (typeSelected == 1) {
                mFilePath = randomPrefix + "A_" + aulaId + "_In_" + idInstrutor + "_Pic_" + status + ".txt";
            } else if (typeSelected == 2) {
                mFilePath = randomPrefix + "A_" + aulaId + "_Al_" + idAluno + "_Pic_" + status + ".txt";
            }

            myExternalFile = new File(mBaseFolderPath, mFilePath);
            myExternalFile.getParentFile().mkdirs();

            if (!myExternalFile.exists()) {
                myExternalFile.createNewFile();
            } else {
                Toast.makeText(context, "PIC File already exists", Toast.LENGTH_SHORT).show();
            }

            FileOutputStream fos;

            String imageString = Base64.encodeToString(image, Base64.NO_WRAP);
            fos = new FileOutputStream(myExternalFile, true);
            fos.write(imageString.getBytes());
            fos.flush();
            fos.close();

            return mBaseFolderPath + "/" + mFilePath;
        } catch (IOException e) {
            e.printStackTrace();
            return "ERRO " + e.getMessage();
        }
    }

    /**
     * Bytes available on the external storage root: block size times the free blocks available to
     * apps, e.g. 4096 * 250000 = 1,024,000,000.
     */
    public static long freeSpaceCell() {

        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getBlockSizeLong() * stat.getAvailableBlocksLong();

    }

    /**
     * Chooses the unit from the base-1024 logarithm, truncated. For 1536 the ratio is about 1.06,
     * so group 1 and 1536 / 1024 = 1.5, printed as 1.5 KB. Zero or negative sizes return 0 with no
     * unit.
     */
    public static String getFileSize(long size) {

        if (size <= 0) return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];

    }

    /**
     * Saves the bitmap as a JPEG at quality 90 named <aulaId>_<HHmmss>.jpg in SAE/<aulaId>. Two
     * calls within the same second use the same name: the second shows a toast and appends to that
     * file. Errors are only printed, and nothing is returned to the caller.
     */
    public static void savePictureRandom(Context context, Bitmap image, int aulaId) {

        String mBaseFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SAE/" + aulaId;
        String mFilePath;

        if (!new File(mBaseFolderPath).exists()) {
            new File(mBaseFolderPath).mkdirs();
        }

        File myExternalFile;
        String date_hour = Utils.formatDateToString(new Date(), "HHmmss");

        mFilePath = aulaId + "_" + date_hour + ".jpg";

        myExternalFile = new File(mBaseFolderPath, mFilePath);

        FileOutputStream fos;
        try {
            myExternalFile.getParentFile().mkdirs();

            if (!myExternalFile.exists()) {
                myExternalFile.createNewFile();
            } else {
                Toast.makeText(context, "File already exists", Toast.LENGTH_SHORT).show();
            }

            fos = new FileOutputStream(myExternalFile, true);
            image.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends msg followed by \n\r to LOG_UPAKI_<aulaId>.txt in the CFC_BACKUP folder of the
     * storage root. The folder is not created here, so if it is absent FileWriter throws and the
     * error is only logged.
     */
    public static void saveLogUpaki(String msg, int aulaId) {

        try {

            String mBaseFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/CFC_BACKUP/";
            String mFilePath = "LOG_UPAKI_" + aulaId + ".txt";

            FileWriter file = new FileWriter(mBaseFolderPath + mFilePath, true);

            file.write(msg);
            file.append("\n\r");
            file.flush();
            file.close();

        } catch (IOException e) {
            Log.e("TAG", "Error in Writing: " + e.getLocalizedMessage());
        }

    }

    /**
     * Stored exactly as given; getPrefUser returns an empty string until a value is set.
     */
    public static void setPrefUser(Context context, String user) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString(PREF_USER, user);
        prefsEditor.apply();
    }

    public static String getPrefUser(Context context) {

        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return prefs.getString(PREF_USER, "");

    }

    /**
     * putBoolean takes a primitive, so a null Boolean throws NullPointerException on unboxing.
     */
    public static void setPrefAcceptTerms(Context context, Boolean accept) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putBoolean(PREF_ACCEPT_TERMS, accept);
        prefsEditor.apply();
    }

    /**
     * Defaults to false, so the terms count as not accepted until this flag has been set.
     */
    public static Boolean getPrefAcceptTerms(Context context) {

        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean(PREF_ACCEPT_TERMS, false);

    }

    /**
     * Both values go into one editor and one apply, so they are stored together. Each getter below
     * falls back to the fixed string nenhuma when its key is unset.
     */
    public static void setPlateCripto(Context context, String plate, String cripto) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString(PREF_PLATE_CRIPTO, cripto);
        prefsEditor.putString(PREF_PLATE, plate);
        prefsEditor.apply();
    }

    public static String getPlateCripto(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return prefs.getString(PREF_PLATE_CRIPTO, "nenhuma");
    }

    public static String getPlate(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return prefs.getString(PREF_PLATE, "nenhuma");
    }

    /**
     * Empty string when unset.
     */
    public static String getPrefIpUpaki(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return prefs.getString(PREF_IP_UPAKI, "");
    }

    public static void setPrefIpUpaki(Context context, String ip) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString(PREF_IP_UPAKI, ip);
        prefsEditor.apply();
    }

    /**
     * 0 when unset.
     */
    public static int getPrefMinutes(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return prefs.getInt(PREF_MINUTES, 0);
    }

    public static void setPrefMinutes(Context context, int minutes) {

        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putInt(PREF_MINUTES, minutes);
        prefsEditor.apply();

    }

    /**
     * Returns 0 when nothing has been stored.
     */
    public static int getPrefIdAluno(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return prefs.getInt(PREF_ID_ALUNO, 0);
    }

    /**
     * Stores the given value under the PREF_ID_ALUNO key, the one getPrefIdAluno reads.
     */
    public static void setPrefIdAluno(Context context, int idAula) {

        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putInt(PREF_ID_ALUNO, idAula);
        prefsEditor.apply();
    }

    /**
     * Kept as free text with no format enforced; the default is an empty string.
     */
    public static String getPrefDateEnd(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return prefs.getString(PREF_DATE_END, "");
    }

    public static void setPrefDateEnd(Context context, String date) {

        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString(PREF_DATE_END, date);
        prefsEditor.apply();
    }

    /**
     * Same free-text handling as the end date, defaulting to an empty string.
     */
    public static String getPrefTimeEnd(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return prefs.getString(PREF_TIME_END, "");
    }

    public static void setPrefTimeEnd(Context context, String time) {

        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString(PREF_TIME_END, time);
        prefsEditor.apply();
    }

    /**
     * Long value, 0 when unset.
     */
    public static long getPrefQtdTotMilli(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return prefs.getLong(PREF_QTD_TOT_MILLI, 0);
    }

    public static void setPrefQtdTotMilli(Context context, long milli) {

        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putLong(PREF_QTD_TOT_MILLI, milli);
        prefsEditor.apply();
    }

    /**
     * Extracts a time from a file name whose last underscore part ends with an extension. If that
     * part already holds colons it is returned as is, e.g. x_10:30:45.jpg gives 10:30:45.
     * Otherwise the last three parts are joined with colons, e.g. x_10_30_45.jpg gives 10:30:45;
     * this path needs at least three underscore parts, or ArrayIndexOutOfBoundsException is
     * thrown.
     */
    public static String returnHora(String name) {

        String hourFinish;
        String[] nameSplit = name.split("_");
        String aux = nameSplit[nameSplit.length - 1];
        // split takes a regex, so the dot is quoted; an unquoted dot would match every character
        // and leave no parts.
        String[] time = aux.split(Pattern.quote("."));

        if (time[0].contains(":")) {
            hourFinish = time[0];
        } else {
            hourFinish = nameSplit[nameSplit.length - 3] + ":" + nameSplit[nameSplit.length - 2] + ":" + time[0];
        }

        return hourFinish;
    }

    /**
     * Returns whatever follows the last underscore, e.g. a_b_c.jpg gives c.jpg. With no underscore
     * it returns null.
     */
    public static String returnHora2(String name) {

        String hourFinish = null;

        if (name.contains("_")) {
            String[] nameSplit = name.split("_");
            hourFinish = nameSplit[nameSplit.length - 1];
        }

        return hourFinish;
    }

    /**
     * Keeps the children whose id_filho is not in the semicolon-separated planos, e.g. planos 1;3
     * with ids 1, 2 and 3 keeps only 2. When every child is listed and nothing is left, the
     * original full list is returned instead of an empty one.
     */
    public static List<FilhoPlano> addListPlano(String planos, List<FilhoPlano> filhoPlanoList) {

        List<FilhoPlano> filhoPlanosSelect = new ArrayList<>();
        String[] plSplit = planos.split(";");
        ArrayList<String> plan = new ArrayList<>();
        plan.addAll(Arrays.asList(plSplit));
        boolean isLearn;

        for (FilhoPlano filhoPlano : filhoPlanoList) {

            isLearn = false;

            // Only a flag is set, so an id repeated in planos has no extra effect.
            for (String pl : plan) {

                if (pl.equals(String.valueOf(filhoPlano.getId_filho()))) {
                    isLearn = true;
                }

            }

            if (!isLearn) {
                filhoPlanosSelect.add(filhoPlano);
            }

        }

        if (filhoPlanosSelect.size() > 0) {
            return filhoPlanosSelect;
        } else {
            return filhoPlanoList;
        }

    }

    /**
     * Builds a semicolon-terminated string with one copy of each value, each kept at the position
     * of its last occurrence: [1, 2, 1] becomes 2;1;. For each index it looks for an equal value
     * later in the list and, if one exists, removes the first remaining copy from the working
     * clone. A value seen k times is therefore removed k - 1 times. An empty list gives an empty
     * string.
     */
    public static String removeDuplicatePl(ArrayList<String> list) {

        // Removals happen on a clone, so the indexes of list stay stable while the loops scan it.
        ArrayList<String> newList = (ArrayList<String>) list.clone();

        for (int i = 0; i < list.size(); i++) {

            for (int j = list.size() - 1; j >= i; j--) {

                if (i != j) {
                    if (list.get(i).equals(list.get(j))) {
                        newList.remove(list.get(i));
                        break;
                    } else {
                        // Prints one line to standard output for every compared pair that differs,
                        // so long lists produce a lot of console text.
                        System.out.println(i + "," + j + ": " + list.get(i) + "-" + list.get(j));
                    }
                }
            }
        }

        StringBuilder listPlan = new StringBuilder();

        for (String item : newList) {
            listPlan.append(item);
            listPlan.append(";");
        }

        return listPlan.toString();
    }

    /**
     * Returns the children whose id_filho appears in planos, setting their status to 3 on the same
     * objects held by filhoPlanoList. A child whose id appears twice in planos is added twice.
     */
    public static List<FilhoPlano> addListPlanoLearn(String planos, List<FilhoPlano> filhoPlanoList) {

        List<FilhoPlano> filhoPlanosSelect = new ArrayList<>();
        String[] plSplit = planos.split(";");
        ArrayList<String> plan = new ArrayList<>();
        plan.addAll(Arrays.asList(plSplit));

        for (FilhoPlano filhoPlano : filhoPlanoList) {

            for (String pl : plan) {
                if (pl.equals(String.valueOf(filhoPlano.getId_filho()))) {
                    filhoPlano.setStatus("3");
                    filhoPlanosSelect.add(filhoPlano);
                }
            }

        }

        return filhoPlanosSelect;
    }

    /**
     * Parses a whole number of minutes and returns milliseconds: 5 gives 300000. Non-numeric text
     * throws NumberFormatException. The product is computed in int, so only values up to 35791
     * minutes fit before wrapping.
     */
    public static long converterStrMile(String pHora) {

        int valor = Integer.valueOf(pHora);
        return 60000 * valor;
    }

    /**
     * Splits milliseconds into hours, minutes and seconds and drops leftover milliseconds: 3725000
     * gives 3725 s, then 62 min 5 s, then 1 h 2 min, so 01:02:05. Hours are not capped at 24.
     */
    public static String converterMileStr(long mileseconds){

        long segundos = mileseconds / 1000;
        long minutos = segundos / 60;
        segundos = segundos % 60;

        long horas = minutos / 60;
        minutos = minutos % 60;

        return String.format("%02d:%02d:%02d", horas, minutos, segundos);
    }

    public static void setPrefOrientation(Context context, String orientation) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString(PREF_ORIENTATION, orientation);
        prefsEditor.apply();
    }

    /**
     * Empty string when unset.
     */
    public static String getPrefOrientation(Context context) {

        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return prefs.getString(PREF_ORIENTATION, "");

    }

    public static void setPrefLeitor(Context context, String leitor) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString(PREF_LEITOR, leitor);
        prefsEditor.apply();
    }

    /**
     * Falls back to a fixed default reader name when nothing has been stored.
     */
    public static String getPrefLeitor(Context context) {

        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return prefs.getString(PREF_LEITOR, "nitgen");

    }

    /**
     * A null Boolean throws on unboxing, as with setPrefAcceptTerms.
     */
    public static void setPrefGenerateJson(Context context, Boolean accept) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putBoolean(PREF_GENERATE_JSON, accept);
        prefsEditor.apply();
    }

    public static Boolean getPrefGenerateJson(Context context) {

        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean(PREF_GENERATE_JSON, false);

    }

    public static void setPrefIdJson(Context context, int id) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putInt(PREF_ID_JSON, id);
        prefsEditor.apply();
    }

    /**
     * -1 marks that no id has been stored yet, so a stored id of -1 looks the same as unset.
     */
    public static int getPrefIdJson(Context context) {

        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return prefs.getInt(PREF_ID_JSON, -1);
    }

    /**
     * Loads every Aula row and returns the first with a matching id_aula, or null. The work grows
     * with the whole table because the matching is done in memory.
     */
    public static Aula returnAula(Context context, int idAula) {

        DaoSession daoSession = ((BaseApplication) context.getApplicationContext()).getDaoSession();
        List<Aula> aula = daoSession.getAulaDao().queryBuilder().list();

        if (aula != null && aula.size() > 0) {

            for (Aula a : aula) {
                if (a.getId_aula() == idAula) {
                    return a;
                }
            }

        }

        return null;
    }

    /**
     * Same in-memory scan over all Status rows; if several rows share the id, the first one wins.
     */
    public static Status returnStatus(Context context, int idAula) {

        DaoSession daoSession = ((BaseApplication) context.getApplicationContext()).getDaoSession();
        List<Status> status = daoSession.getStatusDao().queryBuilder().list();

        if (status != null && status.size() > 0) {

            for (Status s : status) {
                if (s.getId_aula() == idAula) {
                    return s;
                }
            }

        }

        return null;
    }

    /**
     * Same scan over all Points rows, returning the first with the given id_aula or null.
     */
    public static Points returnPoints(Context context, int idAula) {

        DaoSession daoSession = ((BaseApplication) context.getApplicationContext()).getDaoSession();
        List<Points> points = daoSession.getPointsDao().queryBuilder().list();

        if (points != null && points.size() > 0) {

            for (Points p : points) {
                if (p.getId_aula() == idAula) {
                    return p;
                }
            }
        }

        return null;

    }

    /**
     * Returns the first Host whose selected flag is set, or null when no host is selected.
     */
    public static Host returnHost(Context context) {

        DaoSession daoSession = ((BaseApplication) context.getApplicationContext()).getDaoSession();
        List<Host> hostList = daoSession.getHostDao().queryBuilder().list();

        if (hostList != null && hostList.size() > 0) {
            for (Host h : hostList) {
                if (h.getSelected()) {
                    return h;
                }
            }
        }

        return null;

    }

    /**
     * Matches on both id_aula and id_plano; the first row matching both is returned, or null.
     */
    public static Points_ClassPlan returnPointsClassPlan(Context context, int idAula, int idPlano) {

        DaoSession daoSession = ((BaseApplication) context.getApplicationContext()).getDaoSession();
        List<Points_ClassPlan> pointsClassPlans = daoSession.getPoints_ClassPlanDao().queryBuilder().list();

        if (pointsClassPlans != null && pointsClassPlans.size() > 0) {

            for (Points_ClassPlan classPlan : pointsClassPlans) {
                if (classPlan.getId_aula() == idAula && classPlan.getId_plano() == idPlano) {
                    return classPlan;
                }
            }
        }

        return null;

    }

    /**
     * Filters in the database on id_points and id_aula; the and() combines the same id_aula
     * condition twice, so the net filter is just those two equalities. Returns an empty list when
     * nothing matches.
     */
    public static List<Points_Inf_Fault> returnPointsInfFault(Context context, long idPoints, int idAula) {

        DaoSession daoSession = ((BaseApplication) context.getApplicationContext()).getDaoSession();
        QueryBuilder<Points_Inf_Fault> qb = daoSession.getPoints_Inf_FaultDao().queryBuilder();
        qb.where(Points_Inf_FaultDao.Properties.Id_points.eq(idPoints),
                qb.and(Points_Inf_FaultDao.Properties.Id_aula.eq(idAula),
                        Points_Inf_FaultDao.Properties.Id_aula.eq(idAula)));
        return qb.list();

    }

    /**
     * Same two-equality filter as returnPointsInfFault, applied to Points_Gps rows.
     */
    public static List<Points_Gps> returnPointsGps(Context context, long idPoints, int idAula) {
        DaoSession daoSession = ((BaseApplication) context.getApplicationContext()).getDaoSession();
        QueryBuilder<Points_Gps> qb = daoSession.getPoints_GpsDao().queryBuilder();
        qb.where(Points_GpsDao.Properties.Id_points.eq(idPoints),
                qb.and(Points_GpsDao.Properties.Id_aula.eq(idAula),
                        Points_GpsDao.Properties.Id_aula.eq(idAula)));
        return qb.list();

    }

    /**
     * Same two-equality filter, applied to Points_Obs rows.
     */
    public static List<Points_Obs> returnPointsObs(Context context, long idPoints, int idAula) {
        DaoSession daoSession = ((BaseApplication) context.getApplicationContext()).getDaoSession();
        QueryBuilder<Points_Obs> qb = daoSession.getPoints_ObsDao().queryBuilder();
        qb.where(Points_ObsDao.Properties.Id_points.eq(idPoints),
                qb.and(Points_ObsDao.Properties.Id_aula.eq(idAula),
                        Points_ObsDao.Properties.Id_aula.eq(idAula)));
        return qb.list();

    }

    /**
     * Counts, in the database, the Points_Inf_Fault rows with the given id_points and type, then
     * pads the count to three digits: 7 gives 007, 42 gives 042, and 123 or more is returned
     * unpadded.
     */
    public static String countInfracoes(Context context, long idPoints, int type) {
        DaoSession daoSession = ((BaseApplication) context.getApplicationContext()).getDaoSession();
        QueryBuilder<Points_Inf_Fault> qb = daoSession.getPoints_Inf_FaultDao().queryBuilder();
        qb.where(Points_Inf_FaultDao.Properties.Id_points.eq(idPoints),
                qb.and(Points_Inf_FaultDao.Properties.Type.eq(type),
                        Points_Inf_FaultDao.Properties.Type.eq(type)));

        int tot = (int) qb.count();

        if (tot <= 9) {
            return "00" + tot;
        } else if (tot > 9 && tot <= 99) {
            return "0" + tot;
        } else if (tot >= 100) {
            return String.valueOf(tot);
        }

        return null;

    }

    /**
     * Returns {count with 50 minutes, count with 100 minutes}. Any other minute value is ignored,
     * so the two counts can add up to less than the list size.
     */
    public static int[] returnCountAulas(List<Aula> aulaList) {

        int count50 = 0;
        int count100 = 0;

        for (Aula a : aulaList) {

            if (a.getMinutos() == 50) {
                count50++;
            } else if (a.getMinutos() == 100) {
                count100++;
            }

        }

        return new int[]{count50, count100};

    }

    /**
     * Draws random numbers based on minAula: below 50 gives 2 values in 1..300000, exactly 50
     * gives 3 in 1..3000000, and anything larger gives 8 in 1..6000000. Each value becomes a
     * RandomPic with a false flag. The list is sorted by RandomPic's own ordering and then
     * reversed.
     */
    public static List<RandomPic> randomPic(int minAula) {

        List<RandomPic> randomPicList = new ArrayList<>();
        Random r;
        int selected;
        int i, min, max;
        RandomPic pic;

        if (minAula < 50) {
            i = 2;
        } else if (minAula == 50) {
            i = 3;
        } else {
            i = 8;
        }

        min = 1;

        if (minAula < 50) {
            max = 300000;
        } else if (minAula == 50) {
            max = 3000000;
        } else {
            max = 6000000;
        }

        for (int j = 0; j < i; j++) {
            r = new Random();
            // nextInt(max - min + 1) + min yields min..max inclusive; values can repeat within the
            // list.
            selected = r.nextInt(max - min + 1) + min;
            pic = new RandomPic(selected, false);
            randomPicList.add(pic);
        }

        Collections.sort(randomPicList);

        Collections.reverse(randomPicList);

        return randomPicList;
    }

    /**
     * Same arithmetic as converterMileStr: 59999 ms gives 00:00:59, because leftover milliseconds
     * are dropped.
     */
    public static String msToHourSecond(long ms) {

        long segundos = ms / 1000;
        long minutos = segundos / 60;
        segundos = segundos % 60;

        long horas = minutos / 60;
        minutos = minutos % 60;
        return String.format("%02d:%02d:%02d", horas, minutos, segundos);
    }

    /**
     * Returns the lowercase hex MD5 of the string's bytes in the platform default charset, or an
     * empty string if MD5 is unavailable.
     */
    public static String calcMD5(final String s) {
        final String MD5 = "MD5";
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance(MD5);
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF turns the signed byte into 0..255. Single-digit results get a
                // leading zero so every byte takes two characters, e.g. 10 becomes 0a, and the
                // whole hash is 32 characters.
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                if (h.length() == 1) {
                    hexString.append("0");
                }
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
        }
        return "";
    }

    //Clear Biometria
    public static void clearBiometric(int typeSelect, int aulaId, Points points, String moment, int sequence) {
        // Deletes the file in SAE/<aulaId> whose full path equals, ignoring case, the path stored
        // on points for the given typeSelect, moment and sequence: type 1 uses the inst getters
        // and type 2 the aluno getters, with moment start or end and sequence 1 to 3. The stored
        // path must have the shape saveBiometricExternalStorage returns, base folder plus slash
        // plus name, or nothing matches.
        String fileName;
        String mBaseFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SAE/" + aulaId;
        File dir = new File(mBaseFolderPath);
        String[] children;

        if (dir.isDirectory()) {
            children = dir.list();
            // Every entry is checked; a stored path that matches no file leaves the folder
            // unchanged, and the result of delete is ignored.
            for (int i = 0; i < children.length; i++) {
                fileName = mBaseFolderPath + "/" + children[i];

                // At most one of the four type/moment blocks applies per call, and inside it only
                // the block for the given sequence does any work.
                if (typeSelect == 1 && moment.equals("start")) {

                    if (sequence == 1 && points.getBiometria_inst_one_start() != null) {
                        if (fileName.toLowerCase().equals(points.getBiometria_inst_one_start().toLowerCase())) {
                            Log.d("SAE", "delete file: " + points.getBiometria_inst_one_start());
                            new File(dir, children[i]).delete();
                        }
                    }

                    if (sequence == 2 && points.getBiometria_inst_two_start() != null) {
                        if (fileName.toLowerCase().equals(points.getBiometria_inst_two_start().toLowerCase())) {
                            Log.d("SAE", "delete file: " + points.getBiometria_inst_two_start());
                            new File(dir, children[i]).delete();
                        }
                    }

                    if (sequence == 3 && points.getBiometria_inst_three_start() != null) {
                        if (fileName.toLowerCase().equals(points.getBiometria_inst_three_start().toLowerCase())) {
                            Log.d("SAE", "delete file: " + points.getBiometria_inst_three_start());
                            new File(dir, children[i]).delete();
                        }
                    }
                }

                if (typeSelect == 1 && moment.equals("end")) {

                    if (sequence == 1 && points.getBiometria_inst_one_end() != null) {
                        if (fileName.toLowerCase().equals(points.getBiometria_inst_one_end().toLowerCase())) {
                            Log.d("SAE", "delete file: " + points.getBiometria_inst_one_end());
                            new File(dir, children[i]).delete();
                        }
                    }

                    if (sequence == 2 && points.getBiometria_inst_two_end() != null) {
                        if (fileName.toLowerCase().equals(points.getBiometria_inst_two_end().toLowerCase())) {
                            Log.d("SAE", "delete file: " + points.getBiometria_inst_two_end());
                            new File(dir, children[i]).delete();
                        }
                    }

                    if (sequence == 3 && points.getBiometria_inst_three_end() != null) {
                        if (fileName.toLowerCase().equals(points.getBiometria_inst_three_end().toLowerCase())) {
                            Log.d("SAE", "delete file: " + points.getBiometria_inst_three_end());
                            new File(dir, children[i]).delete();
                        }

                    }
                }


                if (typeSelect == 2 && moment.equals("start")) {

                    if (sequence == 1 && points.getBiometria_aluno_one_start() != null) {
                        if (fileName.toLowerCase().equals(points.getBiometria_aluno_one_start().toLowerCase())) {
                            Log.d("SAE", "delete file: " + points.getBiometria_aluno_one_start());
                            new File(dir, children[i]).delete();
                        }
                    }

                    if (sequence == 2 && points.getBiometria_aluno_two_start() != null) {
                        if (fileName.toLowerCase().equals(points.getBiometria_aluno_two_start().toLowerCase())) {
                            Log.d("SAE", "delete file: " + points.getBiometria_aluno_two_start());
                            new File(dir, children[i]).delete();
                        }

                    }

                    if (sequence == 3 && points.getBiometria_aluno_three_start() != null) {
                        if (fileName.toLowerCase().equals(points.getBiometria_aluno_three_start().toLowerCase())) {
                            Log.d("SAE", "delete file: " + points.getBiometria_aluno_three_start());
                            new File(dir, children[i]).delete();
                        }
                    }
                }

                if (typeSelect == 2 && moment.equals("end")) {

                    if (sequence == 1 && points.getBiometria_aluno_one_end() != null) {
                        if (fileName.toLowerCase().equals(points.getBiometria_aluno_one_end().toLowerCase())) {
                            Log.d("SAE", "delete file: " + points.getBiometria_aluno_one_end());
                            new File(dir, children[i]).delete();
                        }
                    }

                    if (sequence == 2 && points.getBiometria_aluno_two_end() != null) {
                        if (fileName.toLowerCase().equals(points.getBiometria_aluno_two_end().toLowerCase())) {
                            Log.d("SAE", "delete file: " + points.getBiometria_aluno_two_end());
                            new File(dir, children[i]).delete();
                        }
                    }

                    if (sequence == 3 && points.getBiometria_aluno_three_end() != null) {
                        if (fileName.toLowerCase().equals(points.getBiometria_aluno_three_end().toLowerCase())) {
                            Log.d("SAE", "delete file: " + points.getBiometria_aluno_three_end());
                            new File(dir, children[i]).delete();
                        }
                    }
                }
            }
        }
    }

    //Clear Picture
    public static void clearPicture(int typeSelect, int aulaId, Points points, String moment) {
        // Same matching as clearBiometric, but for the single picture path stored per type and
        // moment, as savePictureExternalStorage returns it; no sequence is involved.
        String fileName;
        String mBaseFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SAE/" + aulaId;
        File dir = new File(mBaseFolderPath);
        String[] children;

        if (dir.isDirectory()) {
            children = dir.list();
            // list() returns null on an I/O error, so the loop runs only when entries came back.
            if (children != null && children.length > 0) {
                for (int i = 0; i < children.length; i++) {
                    fileName = mBaseFolderPath + "/" + children[i];

                    if (typeSelect == 1 && moment.equals("start")) {

                        if (points.getPicture_inst_start() != null) {
                            if (fileName.toLowerCase().equals(points.getPicture_inst_start().toLowerCase())) {
                                Log.d("SAE", "delete file: " + points.getPicture_inst_start());
                                new File(dir, children[i]).delete();
                            }
                        }
                    }

                    if (typeSelect == 1 && moment.equals("end")) {

                        if (points.getPicture_inst_end() != null) {
                            if (fileName.toLowerCase().equals(points.getPicture_inst_end().toLowerCase())) {
                                Log.d("SAE", "delete file: " + points.getPicture_inst_end());
                                new File(dir, children[i]).delete();
                            }
                        }
                    }

                    if (typeSelect == 2 && moment.equals("start")) {

                        if (points.getPicture_aluno_start() != null) {
                            if (fileName.toLowerCase().equals(points.getPicture_aluno_start().toLowerCase())) {
                                Log.d("SAE", "delete file: " + points.getPicture_aluno_start());
                                new File(dir, children[i]).delete();
                            }
                        }
                    }

                    if (typeSelect == 2 && moment.equals("end")) {

                        if (points.getPicture_aluno_end() != null) {
                            if (fileName.toLowerCase().equals(points.getPicture_aluno_end().toLowerCase())) {
                                Log.d("SAE", "delete file: " + points.getPicture_aluno_end());
                                new File(dir, children[i]).delete();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true only when all three biometric paths for the given type and moment are non-null
     * and non-empty. Any other type or status value returns false.
     */
    public static boolean verifyBioNullOrEmpty(int type, Points points, String status) {
        //get start
        if (type == 1 && status.equals("start")) {

            boolean inst_one = points.getBiometria_inst_one_start() != null && !points.getBiometria_inst_one_start().equals("");
            boolean inst_two = points.getBiometria_inst_two_start() != null && !points.getBiometria_inst_two_start().equals("");
            boolean inst_three = points.getBiometria_inst_three_start() != null && !points.getBiometria_inst_three_start().equals("");

            if ((inst_one) && (inst_two) && (inst_three)) {
                return true;
            }
        }
        //get start
        if (type == 2 && status.equals("start")) {

            boolean aluno_one = points.getBiometria_aluno_one_start() != null && !points.getBiometria_aluno_one_start().equals("");
            boolean aluno_two = points.getBiometria_aluno_two_start() != null && !points.getBiometria_aluno_two_start().equals("");
            boolean aluno_three = points.getBiometria_aluno_three_start() != null && !points.getBiometria_aluno_three_start().equals("");

            if ((aluno_one) && (aluno_two) && (aluno_three)) {
                return true;
            }
        }
        //get end
        if (type == 1 && status.equals("end")) {

            boolean inst_one = points.getBiometria_inst_one_end() != null && !points.getBiometria_inst_one_end().equals("");
            boolean inst_two = points.getBiometria_inst_two_end() != null && !points.getBiometria_inst_two_end().equals("");
            boolean inst_three = points.getBiometria_inst_three_end() != null && !points.getBiometria_inst_three_end().equals("");

            if ((inst_one) && (inst_two) && (inst_three)) {
                return true;
            }
        }

        //get end
        if (type == 2 && status.equals("end")) {

            // Written as a negated any-missing test, which gives the same result as the
            // all-present checks in the blocks above.
            boolean aluno_one = points.getBiometria_aluno_one_end() == null || points.getBiometria_aluno_one_end().equals("");
            boolean aluno_two = points.getBiometria_aluno_two_end() == null || points.getBiometria_aluno_two_end().equals("");
            boolean aluno_three = points.getBiometria_aluno_three_end() == null || points.getBiometria_aluno_three_end().equals("");

            return !((aluno_one) || (aluno_two) || (aluno_three));
        }

        return false;
    }

    /**
     * Picks a random index from 0 to ports.size() inclusive. A draw equal to size, or a port whose
     * state is not FREE, counts as a miss and leads to another try. Once call reaches 3 it returns
     * 0 without checking that port, so a start at 0 allows three draws. Example: with 4 ports and
     * call 0, a draw of 4 retries with call 1. An empty list always ends with 0.
     */
    public static int randomizePort(List<Port> ports, int call) {

        int min = 0;
        int max = ports.size();
        int i;

        Random r = new Random();
        i = r.nextInt(max - min + 1) + min;

        if (call < 3) {
            if (i < ports.size()) {
                if (ports.get(i).getState().equals("FREE")) {
                    Log.d("SAE", "numero select: " + i);
                    Log.d("SAE", "porta randomizada: " + ports.get(i).getPort());
                    return i;
                } else {
                    return randomizePort(ports, call + 1);
                }
            } else {
                return randomizePort(ports, call + 1);
            }
        } else {
            return 0;
        }

    }

    /**
     * Copies file into folder path under the same name with colons removed, truncating any
     * existing target. The returned File is the destination (named from here) and is returned even
     * when the copy failed with an IOException.
     */
    public static File copyFile(File file, String path) {

        String name = file.getName().replace(":", "");
        @SuppressWarnings("resource") File from = new File(path, name);

        try {

            if (!from.exists()) {
                from.createNewFile();
            }

            FileChannel source = null;
            FileChannel destination = null;

            try {
                source = new FileInputStream(file).getChannel();
                destination = new FileOutputStream(from).getChannel();
                destination.transferFrom(source, 0, source.size());

            } finally {
                // Both channels are closed in the finally block, even when the transfer throws.
                if (source != null) {
                    source.close();
                }

                if (destination != null) {
                    destination.close();
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return from;
    }

    /**
     * Whole minutes between the two dates, truncated: 90 seconds gives 1. Joda's Interval throws
     * IllegalArgumentException when endDate is before startDate.
     */
    public static int getDiffMinutes(Date startDate, Date endDate) {

        Interval interval = new Interval(startDate.getTime(), endDate.getTime());
        Period period = interval.toPeriod(PeriodType.minutes());

        return period.getMinutes();
    }

    /**
     * Returns today's date in the default time zone with the time set to 06:00:00, formatted as
     * yyyy-MM-dd'T'HH:mm:ss with no zone suffix.
     */
    public static String getCurrentDateAndTime6() {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date date = new Date();
        date.setHours(6);
        date.setMinutes(0);
        date.setSeconds(0);

        return dateFormat.format(date);

    }

    /**
     * Reports whether the GPS location provider is currently enabled in settings, not whether a
     * position fix is available.
     */
    public static boolean hasGps(Context context) {
        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled( LocationManager.GPS_PROVIDER );
    }

    /**
     * id_plano is compared as a string. Returns the descricao of the first matching Plano, or null
     * when none matches.
     */
    public static String getNamePai(int idPlano, Context context){

         DaoSession daoSession = ((BaseApplication) context.getApplicationContext()).getDaoSession();
        QueryBuilder<Plano>  qb = daoSession.getPlanoDao().queryBuilder();
        qb.where(PlanoDao.Properties.Id_plano.eq(String.valueOf(idPlano)));
        List<Plano> planoList = qb.list();

        if(planoList != null && planoList.size() > 0){
            return planoList.get(0).getDescricao();
        }

        return null;
    }

    /**
     * Reorders a dash-separated year-month-day string into day/month/two-digit-year, keeping the
     * year's last two characters via substring(2). Input with fewer than three parts throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String converteDataBR(String date){

        String[] aux = date.split("-");
        return aux[2] + "/" + aux[1] + "/" + aux[0].substring(2);
    }

    /**
     * Saves a Fotoapparat PhotoResult as a JPEG in SAE/<aulaId>/TEMP/, named with a random UUID so
     * names do not repeat. Returns the path, or null after a toast when creating the file throws
     * IOException.
     */
    public static String saveTempFotoapparat(PhotoResult photoResult, Context context, int aulaId, int typeSelected, String idInstrutor, int idAluno) {
        try {

            String mBaseFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SAE/" + aulaId + "/TEMP/";
            String mFilePath;

            if (!new File(mBaseFolderPath).exists()) {
                new File(mBaseFolderPath).mkdirs();
            }

            // Default name, kept when typeSelected is neither 1 nor 2.
            mFilePath =  aulaId + "_Instrutor_" + idInstrutor + "_Pic_" + UUID.randomUUID() + ".jpg";

            if (typeSelected == 1) {
                mFilePath = aulaId + "_Instrutor_" + idInstrutor + "_Pic_" + UUID.randomUUID() + ".jpg";
            } else if (typeSelected == 2) {
                mFilePath = aulaId + "_Aluno_" + idAluno + "_Pic_" + UUID.randomUUID() + ".jpg";
            }

            File myExternalFile = new File(mBaseFolderPath, mFilePath);

            if (!myExternalFile.exists()) {
                myExternalFile.createNewFile();
            } else {
                Toast.makeText(context, "File already exists", Toast.LENGTH_SHORT).show();
            }

            photoResult.saveToFile(myExternalFile);

            // The base path already ends with a slash, so the returned string has a double slash
            // before the name; code comparing paths must use this exact form.
            return mBaseFolderPath + "/" + mFilePath;
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, "Photo " + e.getMessage(), Toast.LENGTH_SHORT).show();
            return null;
        }

    }

    /**
     * Inserts the bitmap into the MediaStore image collection with the title Temp and returns the
     * resulting content URI string parsed as a Uri. Each call adds a new entry.
     */
    public static Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Temp", null);

        return Uri.parse(path);
    }
}
