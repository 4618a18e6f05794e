/*
 * Defines the schedule screen's view and presenter pair. ScheduleView receives the lesson list,
 * load failures, per-lesson messages and the final upload failure count. SchedulePresenter loads
 * lessons, writes the lesson JSON, checks old lessons against a GPS time and uploads lessons.
 */
package com.velvaro.pereira.saemovel.schedule;

import com.velvaro.pereira.saemovel.base.BaseView;
import com.velvaro.pereira.saemovel.base.databasemodels.Aula;

import java.util.List;

/**
 * Classe de contrato para manipulação da view
 */
public interface Contract {

    interface ScheduleView extends BaseView {

        void scheduleSuccess(List<Aula> itens);

        void scheduleFailure(String message);

        void scheduleSuccessEnd(int countFalhas);

        void showMessage(String message);

    }

    interface SchedulePresenter{

        ScheduleView getView();

        void loadSchedule();

        void onTimeout();

        void forEachAulas(List<Aula> aulaList);

        List<Integer> sendAulasAnterior(String dateGps);

        void generateJson();
    }

}
