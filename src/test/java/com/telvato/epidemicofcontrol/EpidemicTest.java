/*
 * Drives the epidemic survey screens as a user would, then checks the record that reaches the
 * server's flowmodulations table. The add test walks all four step screens in order, because
 * next(...) only finds the following activity once the current step has been finished. The edit
 * test goes through the update versions of the same steps and expects the existing record to be
 * replaced rather than added to. All the steps share one form through MyApplication.epidemicdata,
 * which the no-vaccine test sets directly so it can start at step two.
 */
package com.telvato.epidemicofcontrol;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telvato.epidemicofcontrol.ui.home.epidemic.Epidemic22Activity;
import com.telvato.epidemicofcontrol.ui.home.epidemic.Epidemic3Activity;
import com.telvato.epidemicofcontrol.ui.home.epidemic.Epidemic4Activity;
import com.telvato.epidemicofcontrol.ui.home.epidemic.EpidemicActivity;
import com.telvato.epidemicofcontrol.ui.home.epidemic.EpidemicListActivity;
import com.telvato.epidemicofcontrol.ui.home.epidemic.EpidemicUpdate22Activity;
import com.telvato.epidemicofcontrol.ui.home.epidemic.EpidemicUpdate3Activity;
import com.telvato.epidemicofcontrol.ui.home.epidemic.EpidemicUpdate4Activity;
import com.telvato.epidemicofcontrol.ui.home.epidemic.EpidemicUpdateActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class EpidemicTest extends AppTest {
    /**
     * Returns the survey at the given position of the server's flowmodulations table. Position 1
     * in the add test is the new record, stored after the single existing one; position 0 in the
     * edit test is that existing one.
     */
    private static JsonObject stored(int index) {
        return server.table("flowmodulations").get(index).getAsJsonObject();
    }

    @Test
    public void addSurveyThroughFourSteps() {
        loggedIn();
        EpidemicListActivity list = open(EpidemicListActivity.class);
        // The list must show its one existing survey before the add button is used, so the new
        // survey is later stored at position 1.
        waitUntil(() -> rows(list, R.id.recyclerView) == 1);
        click(list, R.id.iv_right);
        EpidemicActivity step1 = next(list, EpidemicActivity.class);
        // Pressing next on an empty form must be refused with the incomplete-form toast, and the
        // screen must stay in place.
        click(step1, R.id.tvnext);
        assertEquals("请将表单填写完整", ShadowToast.getTextOfLatestToast());
        Spinner farmType = step1.findViewById(R.id.tv6);
        // Choosing another farm type clears the ticked items of recyclerView4: a box ticked under
        // type 1 is unchecked after switching to type 2. The main looper is idled first so the
        // list has been rebuilt before the box is read.
        farmType.setSelection(1);
        press(row(step1, R.id.recyclerView4, 0));
        farmType.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((CheckBox) row(step1, R.id.recyclerView4, 0)).isChecked());
        // The final spinner position 0 is what is later stored as flowtype "1".
        farmType.setSelection(0);
        type(step1, R.id.et1, "临平区生猪场");
        type(step1, R.id.et3, "杭州市临平区");
        type(step1, R.id.tv4, "2018-06-01");
        type(step1, R.id.et5, "13800000009");
        // Only row 5 of the stock list gets a number and the other rows count as zero, so storage
        // is saved as six comma-terminated values, "0,0,0,0,0,120,".
        typeIn(row(step1, R.id.recyclerView, 5), R.id.et, "120");
        // Ticking the first source option produces a source string of name&flag# pairs, with 1 for
        // that option and 0 for the other three.
        press(row(step1, R.id.recyclerView2, 0));
        click(step1, R.id.tvnext);

        Epidemic22Activity step2 = next(step1, Epidemic22Activity.class);
        View vaccine = row(step2, R.id.recyclerView, 0);
        // The first vaccine row is expected to be the one listed for the chosen disease species.
        assertEquals("口蹄疫O型灭活疫苗", ((TextView) vaccine.findViewById(R.id.tvname)).getText().toString());
        typeIn(vaccine, R.id.tv1, "育肥猪");
        typeIn(vaccine, R.id.tv2, "120");
        typeIn(vaccine, R.id.tv3, "2026-11-01");
        typeIn(vaccine, R.id.tv4, "2ml");
        typeIn(vaccine, R.id.tv5, "复查");
        // Ticking the second strain in the vaccine's inner list makes that strain's strainfacturer
        // entry end in "&1".
        press(((RecyclerView) vaccine.findViewById(R.id.recyclerView)).getChildAt(1));
        click(step2, R.id.tvnext);

        Epidemic3Activity step3 = next(step2, Epidemic3Activity.class);
        typeIn(row(step3, R.id.recyclerView, 0), R.id.tv1, "猪瘟");
        // add appends a second situation row, which becomes the second element of situationlist.
        click(step3, R.id.add);
        typeIn(row(step3, R.id.recyclerView, 1), R.id.tv1, "蓝耳病");
        click(step3, R.id.tvnext);

        Epidemic4Activity step4 = next(step3, Epidemic4Activity.class);
        // The contact name is filled in from the logged-in user rather than typed.
        assertEquals("张明", ((TextView) step4.findViewById(R.id.edit2)).getText().toString());
        type(step4, R.id.edit3, "13900000000");
        click(step4, R.id.tvnext);
        // Submitting finishes the last step, and the server record is read only after that so the
        // upload has completed.
        waitUntil(step4::isFinishing);

        JsonObject survey = stored(1);
        assertEquals("临平区生猪场", survey.get("farmname").getAsString());
        assertEquals("1", survey.get("flowtype").getAsString());
        assertEquals("口蹄疫", survey.get("diseasespecies").getAsString());
        assertEquals("0,0,0,0,0,120,", survey.get("storage").getAsString());
        assertEquals("自繁自养&1#从种畜场购入&0#省内收购/贩运&0#省外收购/贩运&0#", survey.get("source").getAsString());
        JsonArray situations = survey.getAsJsonArray("situationlist");
        assertEquals(2, situations.size());
        assertEquals("蓝耳病", situations.get(1).getAsJsonObject().get("situation_disease").getAsString());
        JsonObject immune = survey.getAsJsonArray("vaccinesituations").get(0).getAsJsonObject();
        // The five typed vaccine fields, tv1 to tv5 in that order, are each followed by "&&".
        assertEquals("育肥猪&&120&&2026-11-01&&2ml&&复查&&", immune.get("immuneobject").getAsString());
        assertEquals("O/MYA98/BY/2010株 金宇&1", immune.getAsJsonArray("strainfacturers").get(1).getAsJsonObject().get("strainfacturer").getAsString());
    }

    @Test
    public void editSurveyKeepsItsVaccinesAndSituations() {
        loggedIn();
        EpidemicListActivity list = open(EpidemicListActivity.class);
        press(row(list, R.id.recyclerView, 0).findViewById(R.id.ivupdate));
        EpidemicUpdateActivity step1 = next(list, EpidemicUpdateActivity.class);
        // The update form fills asynchronously, so the test waits for the stored farm name before
        // typing over it.
        waitUntil(() -> "余杭区生猪养殖场".equals(((TextView) step1.findViewById(R.id.et1)).getText().toString()));
        assertEquals(true, ((CheckBox) step1.findViewById(R.id.ck1)).isChecked());
        type(step1, R.id.et1, "余杭区生猪养殖场二场");
        click(step1, R.id.tvnext);

        EpidemicUpdate22Activity step2 = next(step1, EpidemicUpdate22Activity.class);
        View vaccine = row(step2, R.id.recyclerView, 0);
        assertEquals("300", ((TextView) vaccine.findViewById(R.id.tv2)).getText().toString());
        typeIn(vaccine, R.id.tv2, "280");
        typeIn(vaccine, R.id.tv5, "复查");
        // Step two is left twice and step three reached each time, so the stored record can show
        // that moving forward again does not copy the vaccine rows: vaccinesituations still has
        // one entry.
        click(step2, R.id.tvnext);
        next(step2, EpidemicUpdate3Activity.class);
        click(step2, R.id.tvnext);

        EpidemicUpdate3Activity step3 = next(step2, EpidemicUpdate3Activity.class);
        // Step three shows the situation already stored with the record before a second one is
        // added.
        assertEquals("口蹄疫", ((TextView) row(step3, R.id.recyclerView, 0).findViewById(R.id.tv1)).getText().toString());
        click(step3, R.id.add);
        typeIn(row(step3, R.id.recyclerView, 1), R.id.tv1, "猪瘟");
        click(step3, R.id.tvnext);

        EpidemicUpdate4Activity step4 = next(step3, EpidemicUpdate4Activity.class);
        click(step4, R.id.tvnext);
        waitUntil(step4::isFinishing);

        // After the edit the table still holds one record with its fid, so the survey was replaced
        // in place; the vaccine date comes from the stored record, not from this test.
        assertEquals(1, server.table("flowmodulations").size());
        JsonObject survey = stored(0);
        assertEquals("f1", survey.get("fid").getAsString());
        assertEquals("余杭区生猪养殖场二场", survey.get("farmname").getAsString());
        assertEquals(1, survey.getAsJsonArray("vaccinesituations").size());
        assertEquals("育肥猪&&280&&2026-10-01&&2ml&&复查&&",
                survey.getAsJsonArray("vaccinesituations").get(0).getAsJsonObject().get("immuneobject").getAsString());
        assertEquals(2, survey.getAsJsonArray("situationlist").size());
        assertEquals("猪瘟", survey.getAsJsonArray("situationlist").get(1).getAsJsonObject().get("situation_disease").getAsString());
    }

    @Test
    public void aDiseaseWithoutVaccinesShowsNoRowsAndGoesOn() {
        loggedIn();
        // Starting at step two needs the shared form to hold a farm type and a disease species,
        // and this species has no vaccine rows.
        MyApplication.epidemicdata.setFlowtype("1");
        MyApplication.epidemicdata.setDiseasespecies("伪狂犬");
        Epidemic22Activity step2 = open(Epidemic22Activity.class);
        // Rows are counted only after the loading dialog closes; otherwise zero rows could just
        // mean the data has not arrived yet.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, rows(step2, R.id.recyclerView));
        click(step2, R.id.tvnext);
        next(step2, Epidemic3Activity.class);
        // Moving on with no rows must leave the shared form's vaccinesituations as an empty list
        // with no blank entry.
        assertEquals(0, MyApplication.epidemicdata.getVaccinesituations().size());
    }

    @Test
    public void tabsFilterByFarmTypeAndDeleteAsksFirst() {
        loggedIn();
        // Runs the shared list check against the survey list and its flowmodulations table.
        tabsFilterAndDeleteAsksFirst(open(EpidemicListActivity.class), "flowmodulations");
    }
}
