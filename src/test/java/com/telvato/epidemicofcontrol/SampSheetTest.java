/*
 * Covers the sampling sheet screens: adding a sheet in three steps with option pickers and a date
 * picker, refusing an incomplete sheet, editing an existing one and deleting one after
 * confirmation. The server's sampsheets table starts with one sheet, so it holds 2 after adding, 1
 * after an edit or a refused sheet, and 0 after deleting. Samples are cards in step two, and each
 * card's vaccine list is edited in a separate screen.
 */
package com.telvato.epidemicofcontrol;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telvato.epidemicofcontrol.ui.home.sampsheet.PickUp2Activity;
import com.telvato.epidemicofcontrol.ui.home.sampsheet.PickUp3Activity;
import com.telvato.epidemicofcontrol.ui.home.sampsheet.PickUpActivity;
import com.telvato.epidemicofcontrol.ui.home.sampsheet.PickUpItemActivity;
import com.telvato.epidemicofcontrol.ui.home.sampsheet.PickUpListActivity;
import com.telvato.epidemicofcontrol.ui.home.sampsheet.PickUpUpdate2Activity;
import com.telvato.epidemicofcontrol.ui.home.sampsheet.PickUpUpdate3Activity;
import com.telvato.epidemicofcontrol.ui.home.sampsheet.PickUpUpdateActivity;
import com.telvato.epidemicofcontrol.utils.StringUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SampSheetTest extends AppTest {
    @Test
    public void addSheetThroughThreeStepsAndPickers() {
        loggedIn();
        PickUpListActivity list = open(PickUpListActivity.class);
        // The existing sheet must be listed before adding, so the new one is stored second.
        waitUntil(() -> rows(list, R.id.recyclerView) == 1);
        click(list, R.id.iv_right);
        PickUpActivity step1 = next(list, PickUpActivity.class);
        click(step1, R.id.tvchoose);
        // Picking the second farm fills its name and contact person into the form.
        pick(step1, 1);
        assertEquals("萧山区蛋鸡养殖场", ((TextView) step1.findViewById(R.id.tv1)).getText().toString());
        assertEquals("李红", ((TextView) step1.findViewById(R.id.et3)).getText().toString());
        click(step1, R.id.rl2);
        pick(step1, 0);
        type(step1, R.id.et6, "12");
        click(step1, R.id.rl8);
        // Confirming the date picker without changing it enters today's date, in the format
        // StringUtils.getDate produces.
        press(((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil(() -> StringUtils.getDate(new Date()).equals(((TextView) step1.findViewById(R.id.tv7)).getText().toString()));
        click(step1, R.id.tvnext);

        PickUp2Activity step2 = next(step1, PickUp2Activity.class);
        // One card exists on entry and add creates a second; the loop fills both the same way
        // except for the sample codes C0 and C1.
        click(step2, R.id.add);
        for (int i = 0; i < 2; i++) {
            View card = row(step2, R.id.recyclerView, i);
            press(card.findViewById(R.id.rl2));
            pick(step2, 1);
            press(card.findViewById(R.id.rl1));
            pick(step2, 0);
            press(card.findViewById(R.id.rl3));
            pick(step2, 0);
            press(card.findViewById(R.id.rl7));
            pick(step2, 1);
            typeIn(card, R.id.tv4, "30");
            typeIn(card, R.id.tv5, "6");
            typeIn(card, R.id.tv6, "6");
            typeIn(card, R.id.tv8, "C" + i);
        }
        // the second card's vaccines
        press(((android.support.v7.widget.RecyclerView) row(step2, R.id.recyclerView, 1).findViewById(R.id.recyclerView2))
                .getChildAt(0));
        // Only the second card's vaccine screen is filled, so only that card's first vaccine has
        // immunediseases.
        PickUpItemActivity vaccines = next(step2, PickUpItemActivity.class);
        View vaccine = row(vaccines, R.id.recyclerView, 0);
        typeIn(vaccine, R.id.tv9, "新城疫");
        typeIn(vaccine, R.id.tv15, "La Sota");
        click(vaccines, R.id.tvnext);
        // The vaccine screen closes and step two is resumed before its next button is pressed.
        returnTo(step2, vaccines);
        click(step2, R.id.tvnext);

        PickUp3Activity step3 = next(step2, PickUp3Activity.class);
        int[] fields = {R.id.edit0, R.id.edit1, R.id.edit2, R.id.edit3, R.id.edit4, R.id.edit5, R.id.edit6};
        // Every step-three field gets a value, because an empty step three is refused, as the
        // incomplete-sheet test shows.
        for (int id : fields) type(step3, id, "值" + id);
        click(step3, R.id.tvnext);
        waitUntil(step3::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        assertEquals(2, server.table("sampsheets").size());
        JsonObject sheet = server.table("sampsheets").get(1).getAsJsonObject();
        assertEquals("萧山区蛋鸡养殖场", sheet.get("inspectionunit").getAsString());
        assertEquals("鸡", sheet.get("animaltype").getAsString());
        assertEquals("C1", sheet.getAsJsonArray("samplist").get(1).getAsJsonObject().get("samplecode").getAsString());
        assertEquals("新城疫", sheet.getAsJsonArray("samplist").get(1).getAsJsonObject().getAsJsonArray("vaccinelist")
                .get(0).getAsJsonObject().get("immunediseases").getAsString());
        // The first card's vaccine entry has no immunediseases member at all, rather than an empty
        // one.
        assertNull(sheet.getAsJsonArray("samplist").get(0).getAsJsonObject().getAsJsonArray("vaccinelist")
                .get(0).getAsJsonObject().get("immunediseases"));
        // A newly opened list shows both sheets.
        PickUpListActivity shown = open(PickUpListActivity.class);
        waitUntil(() -> rows(shown, R.id.recyclerView) == 2);
    }

    @Test
    public void incompleteSheetIsRefused() {
        loggedIn();
        PickUpActivity step1 = open(PickUpActivity.class);
        // Only the unit is filled, which is not enough to pass step one.
        type(step1, R.id.tv1, "余杭区生猪养殖场");
        click(step1, R.id.tvnext);
        assertEquals("请将表单填写完整", ShadowToast.getTextOfLatestToast());
        // Step three opened directly with nothing filled is also refused, and no sheet is stored.
        PickUp3Activity step3 = open(PickUp3Activity.class);
        click(step3, R.id.tvnext);
        assertEquals("请将表单填写完整", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.table("sampsheets").size());
    }

    @Test
    public void rowOpensSheetAndEditReplacesIt() {
        loggedIn();
        PickUpListActivity list = open(PickUpListActivity.class);
        press(row(list, R.id.recyclerView, 0).findViewById(R.id.main));
        PickUpUpdateActivity step1 = next(list, PickUpUpdateActivity.class);
        waitUntil(() -> "余杭区生猪养殖场".equals(((TextView) step1.findViewById(R.id.tv1)).getText().toString()));
        type(step1, R.id.et3, "赵刚");
        click(step1, R.id.tvnext);
        PickUpUpdate2Activity step2 = next(step1, PickUpUpdate2Activity.class);
        assertEquals("猪", ((TextView) row(step2, R.id.recyclerView, 0).findViewById(R.id.tv2)).getText().toString());
        click(step2, R.id.add);
        View added = row(step2, R.id.recyclerView, 1);
        // A newly added card starts with one vaccine row.
        assertEquals(1, ((android.support.v7.widget.RecyclerView) added.findViewById(R.id.recyclerView2)).getAdapter().getItemCount());
        typeIn(added, R.id.tv8, "D1");
        click(step2, R.id.tvnext);
        PickUpUpdate3Activity step3 = next(step2, PickUpUpdate3Activity.class);
        // Step three shows the test item already stored with the sheet.
        assertEquals("口蹄疫抗体", ((TextView) step3.findViewById(R.id.edit2)).getText().toString());
        click(step3, R.id.tvnext);
        waitUntil(step3::isFinishing);
        // The edit keeps one record with fid s1, now holding the new contact and both samples.
        assertEquals(1, server.table("sampsheets").size());
        JsonObject sheet = server.table("sampsheets").get(0).getAsJsonObject();
        assertEquals("s1", sheet.get("fid").getAsString());
        assertEquals("赵刚", sheet.get("bcydwlinkman").getAsString());
        assertEquals(2, sheet.getAsJsonArray("samplist").size());
    }

    @Test
    public void deleteAsksFirstThenRemovesTheSheet() {
        loggedIn();
        PickUpListActivity list = open(PickUpListActivity.class);
        press(row(list, R.id.recyclerView, 0).findViewById(R.id.ivdel));
        // Declining the question leaves the sheet in place.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, server.table("sampsheets").size());
        press(row(list, R.id.recyclerView, 0).findViewById(R.id.ivdel));
        answer(DialogInterface.BUTTON_POSITIVE);
        waitForToast("删除成功");
        waitUntil(() -> rows(list, R.id.recyclerView) == 0);
        assertTrue(server.table("sampsheets").size() == 0);
    }
}
