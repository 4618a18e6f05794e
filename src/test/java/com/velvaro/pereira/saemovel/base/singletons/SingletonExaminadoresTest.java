/*
 * Checks that SingletonExaminadores finds an examiner only when both the login and the password
 * match one stored row. Two examiners are inserted through the DAO, and lookups are made with good
 * and bad pairs.
 */
package com.velvaro.pereira.saemovel.base.singletons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.velvaro.pereira.saemovel.base.BaseApplication;
import com.velvaro.pereira.saemovel.base.databasemodels.Examinadores;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SingletonExaminadoresTest {

    @Test
    public void examinerIsFoundOnlyByHisLoginAndPassword() throws Exception {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        // As LoginPresenter stores the login's examiners (login is an Integer in the answer).
        Object[][] answer = {{3, "Carlos", 4521, "senha1"}, {4, "Marta", 4522, "senha2"}};
        for (Object[] ex : answer) {
            Examinadores examinadores = new Examinadores();
            examinadores.setId_examinador((Integer) ex[0]);
            examinadores.setNome((String) ex[1]);
            // The login arrives as a number and is stored as its decimal string, so lookups pass
            // "4521" and not 4521.
            examinadores.setLogin(String.valueOf(ex[2]));
            examinadores.setPassword((String) ex[3]);
            app.getDaoSession().getExaminadoresDao().insertOrReplace(examinadores);
        }
        SingletonExaminadores singleton = SingletonExaminadores.getInstance();

        assertEquals("Carlos", singleton.getExaminador("4521", "senha1").getNome());
        assertEquals(Integer.valueOf(4), singleton.getExaminador("4522", "senha2").getId_examinador());
        // A wrong password, another examiner's password, or an unknown login each returns null,
        // not an empty object.
        assertNull(singleton.getExaminador("4521", "errada"));
        assertNull(singleton.getExaminador("4521", "senha2"));
        assertNull(singleton.getExaminador("9999", "senha1"));
    }
}
