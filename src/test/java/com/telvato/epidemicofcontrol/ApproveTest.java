/*
 * Robolectric tests of report approval. A logged-in user opens the approval list, whose tabs
 * filter the server's reports table, then goes into a report's detail, its sample results, and the
 * approve and return screens. Each test reads the server rows afterwards to check what the screens
 * sent. openFirstReport is the shared path: it waits for both seeded reports, switches to the
 * third tab, where only BG2026001 remains, and opens that report's detail once its code shows.
 */
package com.telvato.epidemicofcontrol;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telvato.epidemicofcontrol.ui.home.approve.ApproveDetailActivity;
import com.telvato.epidemicofcontrol.ui.home.approve.ApproveDetailBackActivity;
import com.telvato.epidemicofcontrol.ui.home.approve.ApproveDetailOkActivity;
import com.telvato.epidemicofcontrol.ui.home.approve.ApproveItemListActivity;
import com.telvato.epidemicofcontrol.ui.home.approve.ApproveListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ApproveTest extends AppTest {
    /**
     * One row of the server's reports table as JSON, read back to check what approving or
     * returning stored.
     */
    private static JsonObject report(int index) {
        return server.table("reports").get(index).getAsJsonObject();
    }

    private static ApproveDetailActivity openFirstReport() {
        loggedIn();
        ApproveListActivity list = open(ApproveListActivity.class);
        // The first tab lists every report, so two rows means both reports have loaded.
        waitUntil(() -> rows(list, R.id.recyclerView) == 2);
        ((TabLayout) list.findViewById(R.id.tabLayout)).getTabAt(2).select();
        // The third tab holds only the report still waiting for approval.
        waitUntil(() -> rows(list, R.id.recyclerView) == 1);
        press(row(list, R.id.recyclerView, 0));
        ApproveDetailActivity detail = next(list, ApproveDetailActivity.class);
        // The detail fills in after its own request, so the test waits for the report code in tv1.
        waitUntil(() -> "BG2026001".equals(((TextView) detail.findViewById(R.id.tv1)).getText().toString()));
        return detail;
    }

    @Test
    public void tabsListAllApprovedAndWaitingReports() {
        loggedIn();
        ApproveListActivity list = open(ApproveListActivity.class);
        // Both reports show under the first tab before any filtering.
        waitUntil(() -> rows(list, R.id.recyclerView) == 2);
        TabLayout tabs = list.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        // The second tab keeps one report, BG2026002.
        waitUntil(() -> rows(list, R.id.recyclerView) == 1);
        assertEquals("BG2026002", ((TextView) row(list, R.id.recyclerView, 0).findViewById(R.id.reportcode)).getText().toString());
        tabs.getTabAt(2).select();
        // The test waits on the row's text, not the count, because the previous tab also showed
        // one row, so a count of one would pass before the reload.
        waitUntil(() -> "BG2026001".equals(((TextView) row(list, R.id.recyclerView, 0).findViewById(R.id.reportcode)).getText().toString()));
    }

    @Test
    public void detailShowsReportAndOneItemsSampleResults() {
        ApproveDetailActivity detail = openFirstReport();
        // tv9 shows the seeded result text of the report.
        assertEquals("合格", ((TextView) detail.findViewById(R.id.tv9)).getText().toString());
        // A waiting report shows llbottom; the last approval test checks that an approved one
        // hides it.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llbottom).getVisibility());
        // The detail link of the first item opens that item's sample results.
        press(row(detail, R.id.recyclerView, 0).findViewById(R.id.tvdetail));
        ApproveItemListActivity results = next(detail, ApproveItemListActivity.class);
        // The first item has two sample results, and the second carries test code J2026002.
        assertEquals(2, rows(results, R.id.recyclerView));
        assertEquals("检测编号：J2026002",
                ((TextView) row(results, R.id.recyclerView, 1).findViewById(R.id.testcode)).getText().toString());
    }

    @Test
    public void approveNeedsSignDateThenMarksReportApproved() {
        ApproveDetailActivity detail = openFirstReport();
        // tvnext on the detail opens the approve screen.
        click(detail, R.id.tvnext);
        ApproveDetailOkActivity ok = next(detail, ApproveDetailOkActivity.class);
        // The approver name comes from the user that loggedIn saved.
        assertEquals("张明", ((TextView) ok.findViewById(R.id.tv1)).getText().toString());
        click(ok, R.id.tvnext);
        // Submitting without a sign date is stopped with a toast.
        assertEquals("请选择签发时间", ShadowToast.getTextOfLatestToast());
        click(ok, R.id.tv2);
        // Accepting the picker's preset date is enough to fill tv2.
        press(((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil(() -> ((TextView) ok.findViewById(R.id.tv2)).getText().length() > 0);
        click(ok, R.id.tvnext);
        // The approval request succeeds only once a date is present.
        waitForToast("成功批准报告");
        // Passing the approve screen's result back to the detail makes the detail finish.
        returnTo(detail, ok);
        assertTrue(detail.isFinishing());
        // The server row now holds the new state and the approver's name in reportcheckman.
        assertEquals("已审批", report(0).get("state").getAsString());
        assertEquals("张明", report(0).get("reportcheckman").getAsString());
        // A fresh list shows the change: the third tab is now empty and the second holds both
        // reports.
        ApproveListActivity list = open(ApproveListActivity.class);
        waitUntil(() -> rows(list, R.id.recyclerView) == 2);
        ((TabLayout) list.findViewById(R.id.tabLayout)).getTabAt(2).select();
        waitUntil(() -> rows(list, R.id.recyclerView) == 0);
        ((TabLayout) list.findViewById(R.id.tabLayout)).getTabAt(1).select();
        waitUntil(() -> rows(list, R.id.recyclerView) == 2);
        press(row(list, R.id.recyclerView, 0));
        ApproveDetailActivity approved = next(list, ApproveDetailActivity.class);
        waitUntil(() -> "BG2026001".equals(((TextView) approved.findViewById(R.id.tv1)).getText().toString()));
        // Reopened as approved, the detail hides llbottom, so it cannot be approved twice.
        assertEquals(View.GONE, approved.findViewById(R.id.llbottom).getVisibility());
    }

    @Test
    public void returnNeedsReasonThenMarksReportReturned() {
        ApproveDetailActivity detail = openFirstReport();
        // tvback on the detail opens the return screen.
        click(detail, R.id.tvback);
        ApproveDetailBackActivity back = next(detail, ApproveDetailBackActivity.class);
        click(back, R.id.tvnext);
        // A return without a reason is stopped with a toast.
        assertEquals("请填写退回原因", ShadowToast.getTextOfLatestToast());
        type(back, R.id.edit1, "样品编号不全");
        click(back, R.id.tvnext);
        waitForToast("已退回");
        // The typed reason is stored in returnreason, and the state changes to returned.
        assertEquals("已退回", report(0).get("state").getAsString());
        assertEquals("样品编号不全", report(0).get("returnreason").getAsString());
    }
}
