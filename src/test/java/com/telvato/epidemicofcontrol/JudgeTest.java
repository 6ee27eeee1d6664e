/*
 * Covers the vaccine judgement screens: adding a judgement in four steps, opening and editing an
 * existing one, and the shared filter-and-delete check on the vaccines table. Each step is reached
 * with next(...) after pressing its own next button. The stored record is read only after the last
 * step finishes, so fields from every step can be checked together. The add test also leaves steps
 * two and three twice to show that their rows are submitted only once.
 */
package com.telvato.epidemicofcontrol;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telvato.epidemicofcontrol.ui.home.judge.Judge2Activity;
import com.telvato.epidemicofcontrol.ui.home.judge.Judge3Activity;
import com.telvato.epidemicofcontrol.ui.home.judge.Judge4Activity;
import com.telvato.epidemicofcontrol.ui.home.judge.JudgeActivity;
import com.telvato.epidemicofcontrol.ui.home.judge.JudgeListActivity;
import com.telvato.epidemicofcontrol.ui.home.judge.JudgeUpdate2Activity;
import com.telvato.epidemicofcontrol.ui.home.judge.JudgeUpdate3Activity;
import com.telvato.epidemicofcontrol.ui.home.judge.JudgeUpdate4Activity;
import com.telvato.epidemicofcontrol.ui.home.judge.JudgeUpdateActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class JudgeTest extends AppTest {
    /**
     * Returns the judgement at the given position of the vaccines table: 1 is the record added
     * after the existing one, 0 is the existing one.
     */
    private static JsonObject stored(int index) {
        return server.table("vaccines").get(index).getAsJsonObject();
    }

    @Test
    public void addJudgementThroughFourStepsSubmitsEachRowOnce() {
        loggedIn();
        JudgeListActivity list = open(JudgeListActivity.class);
        waitUntil(() -> rows(list, R.id.recyclerView) == 1);
        click(list, R.id.iv_right);
        JudgeActivity step1 = next(list, JudgeActivity.class);
        type(step1, R.id.et1, "瓜沥鸭场");
        // A farm name alone is not enough; the incomplete-form toast shows and the screen stays
        // open.
        click(step1, R.id.tvnext);
        assertEquals("请将表单填写完整", ShadowToast.getTextOfLatestToast());
        type(step1, R.id.tv2, "2021-03-01");
        type(step1, R.id.et3, "杭州市");
        type(step1, R.id.et4, "萧山区");
        type(step1, R.id.et5, "瓜沥镇");
        type(step1, R.id.et6, "西村");
        // The first row of the count list gets 800 and the other rows are left empty.
        typeIn(row(step1, R.id.recyclerView, 0), R.id.et, "800");
        click(step1, R.id.tvnext);

        Judge2Activity step2 = next(step1, Judge2Activity.class);
        View vaccine = row(step2, R.id.recyclerView, 0);
        // Ticking the first strain of the first vaccine row gives a strainfacturer made of the
        // strain and manufacturer followed by "&1".
        press(((RecyclerView) vaccine.findViewById(R.id.recyclerView)).getChildAt(0));
        click(step2, R.id.tvnext);
        // Step two is left twice and step three reached each time, yet the stored record still
        // holds one vaccine situation and one immunization entry, so moving forward again does not
        // add copies.
        next(step2, Judge3Activity.class);
        click(step2, R.id.tvnext);

        Judge3Activity step3 = next(step2, Judge3Activity.class);
        typeIn(row(step3, R.id.recyclerView, 0), R.id.et1, "哈兽研");
        click(step3, R.id.tvnext);
        next(step3, Judge4Activity.class);
        click(step3, R.id.tvnext);

        Judge4Activity step4 = next(step3, Judge4Activity.class);
        // Step four lists the animal for the chosen type, which is stored as animaltype "水禽".
        assertEquals("鸭", ((TextView) row(step4, R.id.recyclerView, 0).findViewById(R.id.tvname)).getText().toString());
        // radio3 picks the evaluation that is stored as "效果不明显".
        click(step4, R.id.radio3);
        type(step4, R.id.tv2, "2026-12-18");
        type(step4, R.id.edit3, "7日龄首免");
        type(step4, R.id.edit5, "13800000008");
        click(step4, R.id.tvnext);
        waitUntil(step4::isFinishing);

        JsonObject judgement = stored(1);
        assertEquals("瓜沥鸭场", judgement.get("farmname").getAsString());
        assertEquals("水禽", judgement.get("animaltype").getAsString());
        // The four address parts are each followed by a comma, giving "杭州市,萧山区,瓜沥镇,西村,".
        assertEquals("杭州市,萧山区,瓜沥镇,西村,", judgement.get("address").getAsString());
        assertEquals("效果不明显", judgement.get("evaluate").getAsString());
        assertEquals(1, judgement.getAsJsonArray("vaccinesituations").size());
        assertEquals("H5N1 Re-13株 哈兽研&1", judgement.getAsJsonArray("vaccinesituations").get(0).getAsJsonObject()
                .getAsJsonArray("strainfacturers").get(0).getAsJsonObject().get("strainfacturer").getAsString());
        assertEquals(1, judgement.getAsJsonArray("immunization").size());
        assertEquals("哈兽研", judgement.getAsJsonArray("immunization").get(0).getAsJsonObject().get("facturer").getAsString());
        assertEquals(2, judgement.getAsJsonArray("vaccineeffectiveness").size());
    }

    @Test
    public void rowOpensJudgementAndEditReplacesIt() {
        loggedIn();
        JudgeListActivity list = open(JudgeListActivity.class);
        // Tapping the row body, not an icon, opens the update flow for that judgement.
        press(row(list, R.id.recyclerView, 0).findViewById(R.id.main));
        JudgeUpdateActivity step1 = next(list, JudgeUpdateActivity.class);
        // The update form loads asynchronously, so the test waits for the stored farm name and
        // then checks the animal shown for it.
        waitUntil(() -> "萧山区蛋鸡养殖场".equals(((TextView) step1.findViewById(R.id.et1)).getText().toString()));
        assertEquals("鸡", ((TextView) step1.findViewById(R.id.tv7)).getText().toString());
        type(step1, R.id.et1, "萧山区蛋鸡二场");
        click(step1, R.id.tvnext);
        JudgeUpdate2Activity step2 = next(step1, JudgeUpdate2Activity.class);
        click(step2, R.id.tvnext);
        JudgeUpdate3Activity step3 = next(step2, JudgeUpdate3Activity.class);
        // Step three shows the manufacturer already stored for the record.
        assertEquals("哈兽研", ((TextView) row(step3, R.id.recyclerView, 0).findViewById(R.id.et1)).getText().toString());
        click(step3, R.id.tvnext);
        JudgeUpdate4Activity step4 = next(step3, JudgeUpdate4Activity.class);
        click(step4, R.id.tvnext);
        waitUntil(step4::isFinishing);

        // The table still has one record with fid v1 after the edit, so the judgement was replaced
        // rather than added. The evaluation and the single immunization and effectiveness entries
        // come through unchanged.
        assertEquals(1, server.table("vaccines").size());
        JsonObject judgement = stored(0);
        assertEquals("v1", judgement.get("fid").getAsString());
        assertEquals("萧山区蛋鸡二场", judgement.get("farmname").getAsString());
        assertEquals("好", judgement.get("evaluate").getAsString());
        assertEquals(1, judgement.getAsJsonArray("immunization").size());
        assertEquals(1, judgement.getAsJsonArray("vaccineeffectiveness").size());
    }

    @Test
    public void tabsFilterByVaccineAndDeleteAsksFirst() {
        loggedIn();
        // Runs the shared list check against the judgement list and its vaccines table.
        tabsFilterAndDeleteAsksFirst(open(JudgeListActivity.class), "vaccines");
    }
}
