/*
 * Drives the schedule screen through the checks that run when a lesson row is tapped. setUp sets
 * the phone's clock to 07:55 by moving the default time zones. It then stores a session and two
 * lessons of instructor 2051, enables GPS and builds the activity, and only after that feeds one
 * NMEA fix. Each test taps a row with tapLesson and reads the dialog that opens through warning().
 * tearDown restores the zones saved when the instance was built, because phoneClockAt changes
 * JVM-wide defaults that later tests would also see.
 */
package com.velvaro.pereira.saemovel.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvaro.pereira.saemovel.R;
import com.velvaro.pereira.saemovel.base.BaseApplication;
import com.velvaro.pereira.saemovel.base.databasemodels.Aula;
import com.velvaro.pereira.saemovel.base.databasemodels.DaoSession;
import com.velvaro.pereira.saemovel.base.databasemodels.Session;
import com.velvaro.pereira.saemovel.base.databasemodels.Status;
import com.velvaro.pereira.saemovel.base.singletons.SingletonStatus;
import com.velvaro.pereira.saemovel.biometry.view.BiometryActivity;
import com.velvaro.pereira.saemovel.schedule.view.ScheduleActivity;
import com.velvaro.pereira.saemovel.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

@RunWith(RobolectricTestRunner.class)
public class ScheduleStartChecksTest {

    /**
     * Captured before setUp moves the defaults, so tearDown can put back the zones the JVM had.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private final DateTimeZone jodaZone = DateTimeZone.getDefault();
    private Application app;
    private ScheduleActivity activity;

    /** Today's lessons of instructor 2051 at 08:00 and 10:00, the phone's clock at 07:55, a GPS fix. */
    @Before
    public void setUp() {
        // Sets ButterKnife's static debounce flag to true, so the first row or dialog click is
        // handled even if an earlier click left the flag off.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // Must come before anything reads the clock: today's date string, the lesson times and the
        // activity all see 07:55 local time.
        phoneClockAt(7, 55);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // External storage reports 8,388,608 blocks, with 2,097,152 of them free and available, so
        // StatFs reads on it return these figures.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 8 * 1024 * 1024, 2 * 1024 * 1024, 2 * 1024 * 1024);
        String today = Utils.formatDateToString(new Date(), "yyyy-MM-dd");
        DaoSession daoSession = ((BaseApplication) app).getDaoSession();
        daoSession.getSessionDao().insertOrReplace(new Session(null, "2051", "Carlos Eduardo Pereira", "t", -4, "2.9.02", "", new Date(), today, true));
        // Lesson 50102 of student 30412 at 08:00, five minutes after the clock, lasting 50
        // minutes; the tests tap it as position 0.
        daoSession.getAulaDao().insertOrReplace(new Aula(null, 50102, "João Victor Almeida", "t50102", "QAB1C23", today,
                Utils.formatStringToDate("08:00:00", "HH:mm:ss"), "", 30412, 2051, "1", 1, 50, "101;", false, false, null, false));
        // Lesson 50103 at 10:00, two hours and five minutes after the clock; the tests tap it as
        // position 1.
        daoSession.getAulaDao().insertOrReplace(new Aula(null, 50103, "Larissa Fernandes", "t50103", "QAB1C23", today,
                Utils.formatStringToDate("10:00:00", "HH:mm:ss"), "", 30413, 2051, "1", 1, 100, "", false, false, null, false));

        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Built only after the rows, the permission and the GPS provider are in place; setup()
        // takes the activity through create, start and resume.
        activity = Robolectric.buildActivity(ScheduleActivity.class, ScheduleActivity.newInstance(app)).setup().get();
        // Formats the current UTC time (HHmmss) and date (ddMMyy) around fixed status and position
        // fields, so the $GPRMC fix is dated now.
        SimpleDateFormat rmc = new SimpleDateFormat("HHmmss.00,'A,2028.1820,S,05437.2060,W,0.0,0.0,'ddMMyy',,,A'", Locale.US);
        rmc.setTimeZone(TimeZone.getTimeZone("UTC"));
        shadowOf(lm).simulateNmeaMessage("$GPRMC," + rmc.format(new Date()), System.currentTimeMillis());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        DateTimeZone.setDefault(jodaZone);
    }

    /** The app reads the phone's clock through new Date() and new DateTime() in the default zone. */
    private static void phoneClockAt(int hour, int minute) {
        // Picks the offset that maps the current UTC minute of the day to hour:minute. Example: at
        // 10:30 UTC the minute is 630 and 07:55 is 475, so the offset is -155 minutes (-9,300,000
        // ms) and local time reads 07:55; the seconds are kept as they are.
        long minuteOfDayUtc = System.currentTimeMillis() / 60000 % (24 * 60);
        DateTimeZone phone = DateTimeZone.forOffsetMillis((int) (hour * 60 + minute - minuteOfDayUtc) * 60000);
        DateTimeZone.setDefault(phone);
        // Both the Joda default and the java.util default move, so new DateTime() and new Date()
        // agree.
        TimeZone.setDefault(phone.toTimeZone());
    }

    private void tapLesson(int position) {
        RecyclerView rcvSchedule = activity.findViewById(R.id.rcvSchedule);
        // Throws if no holder is laid out at that position.
        rcvSchedule.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rlMain).performClick();
        // Runs the click's posted work, so the dialog it opens becomes ShadowDialog's latest.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String warning() {
        // The out-of-schedule warning and the reader choice both put their text in txWarning, so
        // this one helper reads either dialog.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txWarning)).getText().toString();
    }

    @Test
    public void aLessonOutOfItsTimeIsRefusedWithTheWarning() throws Exception {
        tapLesson(1);

        assertEquals("Você está está iniciando uma aula fora do horário agendado, deseja continuar?", warning());
        // No Status is saved and no activity is started: the flow stops at the unanswered warning.
        assertNull(SingletonStatus.getInstance().getStatus("50103"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aLessonOnTimeGoesOnToTheChosenReader() throws Exception {
        // Row 0 starts five minutes after the clock, so the reader choice comes up directly.
        tapLesson(0);

        assertEquals("Selecione o leitor", warning());
        Dialog readers = ShadowDialog.getLatestDialog();
        RadioButton nitgen = readers.findViewById(R.id.radioVertical);
        // radioVertical is the choice stored as "Nitgen".
        nitgen.setChecked(true);
        readers.findViewById(R.id.dialogButtonOK).performClick();

        assertEquals("Nitgen", Utils.getPrefLeitor(app));
        Status status = SingletonStatus.getInstance().getStatus("50102");
        assertEquals("scheduleactivity", status.getClasse());
        assertEquals("start", status.getMoment());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BiometryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("1", 0));
    }

    /** The student's third lesson in a row (100 minutes done plus 50) within 10 minutes of the last one's end. */
    @Test
    public void theIntervalWarningComesOnlyRightAfterTheStudentsLastLesson() {
        // The previous lesson's student matches row 0's student 30412, who already has 100 minutes
        // done.
        Utils.setPrefIdAluno(app, 30412);
        Utils.setPrefMinutes(app, 100);
        Utils.setPrefDateEnd(app, Utils.formatDateToString(new Date(), "yyyy-MM-dd"));
        // Ended 65 minutes ago, outside the 10-minute window, so no interval warning appears.
        Utils.setPrefTimeEnd(app, Utils.formatDateToString(new Date(System.currentTimeMillis() - 65 * 60000), "HH:mm:ss"));
        tapLesson(0);
        assertEquals("Selecione o leitor", warning());
        ShadowDialog.getLatestDialog().dismiss();

        Utils.setPrefMinutes(app, 100);
        // Only the end time changes, to 5 minutes ago, which puts it inside the window.
        Utils.setPrefTimeEnd(app, Utils.formatDateToString(new Date(System.currentTimeMillis() - 5 * 60000), "HH:mm:ss"));
        tapLesson(0);
        assertEquals(app.getString(R.string.warning_interval), warning());
        // Cancel on the interval warning still moves on to the reader choice.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonCancel).performClick();
        assertEquals("Selecione o leitor", warning());
    }
}
