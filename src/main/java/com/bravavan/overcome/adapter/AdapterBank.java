/*
 * Shows a list of Bank accounts, with an icon picked by matching the bank name against bankArray.
 * A row's delete label asks for confirmation through the host BaseActivity, then unBind posts the
 * user and account ids. On success, unBind removes the entry from the same list object passed to
 * the constructor and redraws. The context is cast to BaseActivity for dialogs, toasts, pd and
 * stored values, so it must be one.
 */
package com.bravavan.overcome.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravavan.overcome.BaseActivity;
import com.bravavan.overcome.R;
import com.bravavan.overcome.model.Bank;
import com.bravavan.overcome.net.AsynHttpRequest;
import com.bravavan.overcome.net.JsonHttpRepFailListener;
import com.bravavan.overcome.net.JsonHttpRepSuccessListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * List适配器
 *
 */
public class AdapterBank extends
		BaseAdapter{
	private LayoutInflater inflater; // 视图容器
	private Context context;
	private List<Bank> list;

	public AdapterBank(Context context, List<Bank> list) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list shows as zero rows, and getView then skips binding.
		return list == null ? 0 : list.size();
	}

	@Override
	public Bank getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_bank, null);
			holder = new ViewHolder();
			holder.ivHead = (ImageView) convertView
					.findViewById(R.id.iv_adapter_bank_head);
			holder.tvCard = (TextView) convertView
					.findViewById(R.id.tv_adapter_bank_card);
			holder.tvName = (TextView) convertView
					.findViewById(R.id.tv_adapter_bank_name);
			holder.delete_action = (TextView) convertView
					.findViewById(R.id.delete_tx);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (list != null) {
			// Declared final so the delete listener and its dialog callback keep the entry for
			// this row.
			final Bank data = getItem(position);
			holder.tvCard.setText("卡号：" + data.bank_account);
			holder.tvName.setText("开户行：" + data.bank);
			holder.ivHead.setImageResource(getIcon(data.bank));
			// The listener is replaced on every bind, so a recycled row deletes its current entry,
			// not an earlier one.
			holder.delete_action.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					((BaseActivity) context).showAskDialog("确定要删除该银行账户吗？", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							unBind(data);
						}
					});
				}
			});
		}
		return convertView;
	}

	class ViewHolder {
		TextView delete_action;
		ImageView ivHead;
		TextView tvCard;
		TextView tvName;
	}

	/**
	 * Each name's index selects the drawable at the same index in bankPics. Both arrays hold 29
	 * entries and must stay aligned when edited.
	 */
	public static String[] bankArray = { "中国银行", "交通银行", "招商银行", "兴业银行 ", "广发银行", "浦东发展银行", "光大银行", "民生银行", "中信银行", "深圳发展银行", "华夏银行", "上海银行", "东亚银行", "江苏银行", "南京银行", "宁波银行", "大连银行", "成都农商行", "温州银行", "包商银行", "广州银行", "长沙银行", "平安银行", "农业银行",
			"工商银行", "建设银行", "北京银行", "花旗银行", "重庆农商行" };
	private int[] bankPics = { R.drawable.zhongguo, R.drawable.jiaotong, R.drawable.zhaoshang, R.drawable.xingye, R.drawable.guangfa, R.drawable.pufa, R.drawable.guangda, R.drawable.zhongguominsheng, R.drawable.zhongxin, R.drawable.shenzhenfazhan,
			R.drawable.huaxia, R.drawable.shanghai, R.drawable.dongya, R.drawable.jiangsu, R.drawable.nanjing, R.drawable.ningbo, R.drawable.dalian, R.drawable.chengdunong, R.drawable.wenzhou, R.drawable.baoshang, R.drawable.guangzhou, R.drawable.changsha,
			R.drawable.pingan, R.drawable.zhongguonongye, R.drawable.zhongguogongshang, R.drawable.zhongguojianshe, R.drawable.beijing, R.drawable.huaqi, R.drawable.chongqingnong };

	/**
	 * Linear scan with exact String.equals. For example, "招商银行" matches index 2 and gives
	 * R.drawable.zhaoshang, while an unknown name gives ic_launcher. bank must not be null, since
	 * equals is called on it.
	 */
	private int getIcon(String bank) {
		int result = R.drawable.ic_launcher;
		int length = bankArray.length;
		for (int i = 0; i < length; i++) {
			if (bank.equals(bankArray[i])) {
				return bankPics[i];
			}
		}
		return result;
	}
	/**
	 * user_id comes from the activity's stored values and account_id from the Bank, so both must
	 * be present before the request.
	 */
	protected void unBind(final Bank bank) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_id", ((BaseActivity)context).nationalGet("user_id"));
		map.put("account_id", bank.id);
		// 发送请求
		AsynHttpRequest.httpPost("post", ((BaseActivity)context).pd, context, "http://api.test.app.example/api/v1/user/unbind_account", map, JSONArray.class, new JsonHttpRepSuccessListener<JSONArray>() {
			@Override
			public void onRequsetSuccess(final JSONArray obj, String descript) {
				((BaseActivity)context).showToast(descript);
				// The entry is removed only if it is still in the list. Because this is the
				// caller's own list, the caller sees the removal too.
				if(list.contains(bank))
					list.remove(bank);
				// Needed so the ListView redraws without the removed row.
				notifyDataSetChanged();
			}
			@Override
			public void onRequestFail(int responseCode, final String descript) {
				// 请求失败 给出提示
				((BaseActivity)context).showToast(descript);
			}
		}, new JsonHttpRepFailListener() {
			
			@Override
			public void onError(boolean isNoNet, int responseCode, byte[] responseBody, Map<String, String> responseHeaders) {
				// 网络错误
				((BaseActivity)context).showToast(R.string.requesterror);
			}
		});
	}
}
