/*
 * An intro-screen slide that shows the terms layout and uses its checkbox to gate moving past the
 * slide. canMoveFurther, when the box is checked, stores acceptance in the session singleton,
 * creating a Session if none exists, then opens login and finishes the host activity. When the box
 * is unchecked it returns false, and cantMoveFurtherErrorMessage supplies the refusal text. The
 * remaining overrides give the slide's background and button colors.
 */
package com.velvaro.pereira.saemovel.intro.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvaro.pereira.saemovel.R;
import com.velvaro.pereira.saemovel.base.databasemodels.Session;
import com.velvaro.pereira.saemovel.base.singletons.SingletonSession;
import com.velvaro.pereira.saemovel.login.view.LoginActivity;

import io.github.dreierf.materialintroscreen.SlideFragment;

public class TermsConditionsSlide extends SlideFragment {

    @BindView(R.id.cb_concordo)
    CheckBox cb_concordo;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_terms_conditions_slide, container, false);
        // The view must be bound here before canMoveFurther reads cb_concordo.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public boolean canMoveFurther() {
        if (cb_concordo.isChecked()) {
            // Any failure while saving the session is printed and swallowed, so login still opens
            // even if acceptance was not stored.
            try {
                Session session = SingletonSession.getInstance().getSession();
                if (session == null)
                    session = new Session();
                session.setAcceptTerms(true);
                SingletonSession.getInstance().saveSession(session);
            } catch (Exception e) {
                e.printStackTrace();
            }
            getActivity().startActivity(LoginActivity.newInstance(getActivity().getApplicationContext()));
            // finish() closes the hosting intro activity, so going back from login does not show
            // the slides again.
            getActivity().finish();
        }
        // Checked means true and the slide may advance; unchecked means false and nothing was
        // saved.
        return cb_concordo.isChecked();
    }

    @Override
    public String cantMoveFurtherErrorMessage() {
        return getActivity().getResources().getString(R.string.slide_3_checkbox_error);
    }

    @Override
    public int backgroundColor() {
        return R.color.slide_3;
    }

    @Override
    public int buttonsColor() {
        return R.color.colorPrimary;
    }
}
