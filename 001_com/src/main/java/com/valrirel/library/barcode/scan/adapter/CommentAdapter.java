package com.valrirel.library.barcode.scan.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrirel.library.barcode.R;
import com.valrirel.library.barcode.scan.bean.CommentBean;
import com.valrirel.library.barcode.scan.bean.ReplyBean;
import com.valrirel.library.common.util.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The product's comments with the replies made on this page under each (layout item_comment:
 * iv_head, tv_name, tv_time, tv_content, tv_reply, ll_replies). Tapping "reply" on a row points
 * the comment box at that comment and tells the page through the handler (what 10, obj the row).
 */
public class CommentAdapter extends BaseAdapter {

	private Activity activity;
	private List<CommentBean> comments;
	private Handler handler;
	private EditText commentInput;
	private ImageLoader imageLoader;

	public CommentAdapter(Activity activity, List<CommentBean> comments, Handler handler, EditText commentInput) {
		this.activity = activity;
		this.comments = comments;
		this.handler = handler;
		this.commentInput = commentInput;
		this.imageLoader = ImageLoaderHelper.getImageLoader(activity);
	}

	public void addReply(ReplyBean reply, int position) {
		CommentBean comment = comments.get(position);
		if (comment.getReplies() == null) {
			comment.setReplies(new ArrayList<ReplyBean>());
		}
		comment.getReplies().add(reply);
	}

	@Override
	public int getCount() {
		return comments == null ? 0 : comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.item_comment, null);
		}
		final CommentBean comment = comments.get(position);
		ImageView headImage = (ImageView) convertView.findViewById(R.id.iv_head);
		if (TextUtils.isEmpty(comment.getUserPic())) {
			headImage.setImageResource(R.drawable.mine_pic_head);
		} else {
			imageLoader.displayImage(comment.getUserPic(), headImage, ImageLoaderHelper.getDisplayOptions());
		}
		((TextView) convertView.findViewById(R.id.tv_name)).setText(comment.getUserName());
		((TextView) convertView.findViewById(R.id.tv_time)).setText(comment.getTime());
		((TextView) convertView.findViewById(R.id.tv_content)).setText(comment.getComment());

		LinearLayout repliesLayout = (LinearLayout) convertView.findViewById(R.id.ll_replies);
		repliesLayout.removeAllViews();
		if (comment.getReplies() != null) {
			for (ReplyBean reply : comment.getReplies()) {
				TextView replyText = new TextView(activity);
				replyText.setText(reply.getUserName() + "：" + reply.getContent());
				repliesLayout.addView(replyText);
			}
		}
		repliesLayout.setVisibility(repliesLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);

		convertView.findViewById(R.id.tv_reply).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				commentInput.setHint("回复" + (comment.getUserName() == null ? "" : comment.getUserName()) + "：");
				commentInput.requestFocus();
				Message msg = handler.obtainMessage(10, Integer.valueOf(position));
				handler.sendMessage(msg);
			}
		});
		return convertView;
	}
}
