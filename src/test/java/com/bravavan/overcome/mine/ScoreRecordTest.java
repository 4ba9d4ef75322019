/*
 * Drives the score screens of the 我的 tab as user 10001 against the test server: the mall score
 * page with its spending total and help pages, the two score-detail lists with their income and
 * spending tabs and paging, and the income record. Each test logs in, reaches a screen by clicking
 * on the main activity or by opening it directly, waits for the loaded figures and rows, and then
 * compares their texts. amounts cuts the time out of each row so that rows can be compared without
 * it.
 */
package com.bravavan.overcome.mine;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.bravavan.overcome.R;
import com.bravavan.overcome.net.Const;
import com.bravavan.overcome.view.XListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ScoreRecordTest extends WalletBase {
	@Test
	public void mallScoresShowTotalSpendingAndTheHelpPage() {
		loginAs("10001", "13800000001");
		Activity main = mine();
		click(main, R.id.tv_mine_score);
		Activity mall = follow(main);
		// Waits for both the mall balance of 5200 and exactly one spending row before any text is
		// compared.
		idleUntil(() -> text(mall, R.id.tv_outcome_record_score).equals("5200") && rows(mall, R.id.xlv_outcome_record).size() == 1);
		assertEquals("已消费：2000", text(mall, R.id.tv_outcome_record_past));
		// Everything from the first digit on is dropped, which leaves only the label and its
		// separator: "兑换消费积分|<time>|..." becomes "兑换消费积分|", as long as the time starts with a
		// digit.
		assertEquals("兑换消费积分|", rows(mall, R.id.xlv_outcome_record).get(0).replaceAll("\\d.*", ""));
		click(mall, R.id.tv_view_title_menu);
		Activity help = follow(mall);
		assertEquals("关于积分", text(help, R.id.tv_view_title));

		// The help screen's title depends on the flag extra: "tx" gives the withdrawal notes
		// instead of the score notes reached above.
		Activity tx = open(HelpActivity.class, new Intent(context(), HelpActivity.class).putExtra("flag", "tx"));
		assertEquals("提现说明", text(tx, R.id.tv_view_title));
	}

	@Test
	public void detailsListIncomeAndSpendingOfBothKindsPaged() {
		loginAs("10001", "13800000001");
		Activity main = mine();
		click(main, R.id.tv_mine_score_details);
		Activity cash = follow(main);
		assertEquals("消费积分明细", text(cash, R.id.tv_view_title));
		idleUntil(() -> text(cash, R.id.tv_income_record_money).equals("12000") && rows(cash, R.id.xlv_income_record).size() == 1);
		assertEquals("商城积分兑换|+200|", amounts(cash, R.id.xlv_income_record).get(0));
		click(cash, R.id.btn_income_record_out);
		// The spending button switches the same list to outgoing records, and the income row is
		// replaced.
		idleUntil(() -> amounts(cash, R.id.xlv_income_record).equals(Arrays.asList("提现|-1000|")));

		click(main, R.id.tv_mine_score_details2);
		Activity mall = follow(main);
		assertEquals("商城积分明细", text(mall, R.id.tv_view_title));
		idleUntil(() -> text(mall, R.id.tv_income_record_money).equals("5200") && rows(mall, R.id.xlv_income_record).size() == 2);
		assertEquals(Arrays.asList("消费奖励|+1500|", "消费奖励|+500|"), amounts(mall, R.id.xlv_income_record));
		((XListView.IXListViewListener) mall).onLoadMore();
		idleUntil(() -> !Const.isFresh);
		// There are still two rows, so the next page added nothing to the mall list.
		assertEquals(2, rows(mall, R.id.xlv_income_record).size());
		click(mall, R.id.btn_income_record_out);
		idleUntil(() -> amounts(mall, R.id.xlv_income_record).equals(Arrays.asList("兑换消费积分|-2000|")));
	}

	@Test
	public void incomeRecordListsMallScoreIncome() {
		loginAs("10001", "13800000001");
		Activity in = open(InActivity.class);
		idleUntil(() -> rows(in, R.id.xlv_addr).size() == 2);
		assertEquals("收入记录", text(in, R.id.tv_view_title));
		assertEquals(Arrays.asList("消费奖励|1500|", "消费奖励|500|"), amounts(in, R.id.xlv_addr));
	}

	/** Rows as "type amount": the time between them left out. */
	private static List<String> amounts(Activity a, int listId) {
		List<String> out = new ArrayList<String>();
		// Drops the second pipe-separated field, the time: in "消费奖励|T|+1500|" the match "消费奖励|T|"
		// is replaced by group 1, "消费奖励|", which gives "消费奖励|+1500|".
		for (String row : rows(a, listId)) out.add(row.replaceAll("^([^|]+\\|)[^|]+\\|", "$1"));
		return out;
	}
}
