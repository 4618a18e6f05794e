package com.velvaro.pereira.saemovel.location.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.velvaro.pereira.saemovel.R;
import com.velvaro.pereira.saemovel.base.databasemodels.Aula;

/**
 * The lesson in progress, landscape layout; it works as LocationVerticalActivity (see there), with
 * the status class name "locationhorizontalactivity".
 */
public class LocationHorizontalActivity extends LocationVerticalActivity {

    @BindView(R.id.view3)
    View view3;

    /**
     * A separate type from LocationVerticalActivity.onClick, so a callback of one type can't be
     * passed where the other is expected.
     */
    public interface onClick {
        void clikc(String op);
    }

    public static Intent newInstance(Context context, Aula aula, int type) {
        // Keeps the parent's extras and keys and only changes the target, so the inherited
        // initialize reads this intent unchanged.
        return LocationVerticalActivity.newInstance(context, aula, type).setClass(context, LocationHorizontalActivity.class);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_location_horizontal;
    }
}
