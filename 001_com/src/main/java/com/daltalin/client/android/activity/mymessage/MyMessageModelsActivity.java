/*
 * Shows the stored messages as a list grouped under date header rows, and lets the user switch
 * into a checkbox mode to delete some of them. Messages come from the local table in onCreate when
 * there is no network, or through init. getData turns them into row maps (type 0 header, type 1
 * message), and bgChoice derives the header and footer row indices the adapter is built with. The
 * edit button toggles between viewing and deleting; a confirmed deletion marks rows deleted
 * locally, posts their UUIDs with status -1 when online, then reloads from the table. Tapping a
 * message row opens its detail page in a browser activity.
 */
package com.daltalin.client.android.activity.mymessage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.BaseActivity;
import com.daltalin.client.android.activity.more.ScanResultDetailBrowserActivity;
import com.daltalin.client.android.adapter.MyMessageAdapter;
import com.daltalin.client.android.bean.MessageBean;
import com.daltalin.client.android.bean.MessageCompareBean;
import com.daltalin.client.android.bean.MessagePullBean;
import com.daltalin.client.android.dbservice.MyMessageTableService;
import com.daltalin.client.android.exception.ExceptionUtils;
import com.daltalin.client.android.tasks.PostDelMsgContentTask;
import com.daltalin.client.android.tasks.PostStatisticTask;
import com.daltalin.client.android.utils.GetMyMessageContentUtil;
import com.daltalin.client.android.utils.NetWorkUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyMessageModelsActivity extends BaseActivity {
	
	private ListView cardModelListView;
	/**
	 * Set by getData or setDataList; after list=getData() both fields point to the same list
	 * object, so removals from list also change the rows the click listener reads by position.
	 */
	List<Map<String, Object>> datalist = null;//用来存放显示在listview里面的数据
	List<Map<String, Object>> itemFlag = new ArrayList<Map<String, Object>>();
	/**
	 * True while the adapter shows checkboxes; the edit button text "删除" goes with true and "编辑"
	 * with false.
	 */
	private boolean isEdit=false;//是否处于编辑状态
	private MyMessageAdapter adapter;//自定义适配器
	private TextView edit;
	private List<Map<String,Object>> list=null;//数据
	private List<MessageBean> listmess = new ArrayList<MessageBean>();//数据
	private MyMessageTableService myMessageTableService = null;//数据库操作
	private boolean isDelete = false;//判断是否删除
	/**
	 * Row indices computed by bgChoice: the header list holds the index after each header row, the
	 * footer list the index before each later header plus the last index.
	 */
	private List<Integer> headerStyleList = null;//头的数组
	private List<Integer> footerStyleList = null;//尾的数组
	private int count = 0;//定义个整数，用来做header ：0
	
	/**
	 * Filled with one compare bean per checked row during a confirmed delete and sent as the
	 * message list of postpullBean.
	 */
	private List<MessageCompareBean> delList = null;
	private MessagePullBean postpullBean = null;
	/**
	 * Holds the last message looked up during deletion; its imei and account number go into the
	 * posted request.
	 */
	private MessageBean msgBean = null;
	private MessageCompareBean compareBean = null;
	
	
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.my_message);
			
			edit = (TextView)findViewById(R.id.my_message_edit);
			edit.setOnClickListener(editListener);////设置监听事件
			
			cardModelListView = (ListView)findViewById(R.id.my_message_model_list);
			cardModelListView.setOnItemClickListener(clickItemListener);////设置监听事件
	        cardModelListView.setSelector(new ColorDrawable(0));
			myMessageTableService = new MyMessageTableService(this);////实例化数据库操作对象
	        
	        // Online, fetching is handed to GetMyMessageContentUtil; the list is filled from the
	        // table here only when offline.
	        if(NetWorkUtils.checkNetWork(MyMessageModelsActivity.this)){
	        	GetMyMessageContentUtil myMessageContent = new GetMyMessageContentUtil(MyMessageModelsActivity.this);
	        	myMessageContent.getMyMessageToSQLite(true);		    
	    		
	    		
	        }else{				
	    		 
				//全查
				listmess = myMessageTableService.queryAllItem();
				// With no stored messages the adapter stays unset and the edit button keeps its
				// layout visibility.
				if(listmess.size() >0){
					list=getData();//获取数据
					   
					bgChoice(list);
					adapter = new MyMessageAdapter(MyMessageModelsActivity.this, list,false,headerStyleList,footerStyleList);
					cardModelListView.setAdapter(adapter);
					
					edit.setVisibility(View.VISIBLE);
				}	
				
		    	
			}
	       
			
	        
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, MyMessageModelsActivity.this, MyMessageModelsActivity.class.getName());

		}
		
        
    	
	}
	
	
	
	/**
	 * Needs onCreate to have run so the list view and edit button exist. A null list means reload
	 * everything from the given service, while an empty non-null list leaves the view untouched.
	 */
	public void init(List<MessageBean> listmess,MyMessageTableService myMessageTableService) {				
		
		try {
			
			this.listmess = listmess;
			this.myMessageTableService = myMessageTableService;
			
			if(this.listmess != null){
				
				if(listmess.size()>0){
					
					list=getData();//获取数据
						 
					
					bgChoice(list);
					adapter = new MyMessageAdapter(MyMessageModelsActivity.this, list,false,headerStyleList,footerStyleList);
					cardModelListView.setAdapter(adapter);
					
					edit.setVisibility(View.VISIBLE);
					
				}			
				
			}else{
				
				// Reads through the service argument, already stored in the field above.
				if(listmess == null){
					//全查
					this.listmess = myMessageTableService.queryAllItem();			
					
					if(this.listmess.size()>0){
						
						list=getData();//获取数据
							   
						bgChoice(list);
						adapter = new MyMessageAdapter(MyMessageModelsActivity.this, list,false,headerStyleList,footerStyleList);
						cardModelListView.setAdapter(adapter);
						
						edit.setVisibility(View.VISIBLE);						
					}
				}	
				
				
			}
			
			
		} catch (Exception e) {
			
			ExceptionUtils.printErrorLog(e, MyMessageModelsActivity.this, MyMessageModelsActivity.class.getName());
			
		}
				
		 
	} 
	
	
	
	/**
	 * <p>Title: onKeyDown</p>
	 * <p>Description: 重写返回键</p>
	 * @param keyCode
	 * @param event
	 * @return
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key press while in delete mode only leaves edit mode and redraws without checkboxes;
		// it returns false without calling super, so the activity stays open.
		if(edit.getText().equals("删除")){
			bgChoice(list);
			edit.setText("编辑");
			adapter = new MyMessageAdapter(MyMessageModelsActivity.this, list,false,headerStyleList,footerStyleList);
			cardModelListView.setAdapter(adapter);
			isEdit = false;
		   return false;
		}
		
		
		return super.onKeyDown(keyCode, event);
	}

	//设置点击编辑按钮事件
	View.OnClickListener editListener = new View.OnClickListener(){
		public void onClick(View v) {	
			
			
			try {
				
				// Captured before the dialog is built; each entry is the checked state of the row
				// at the same index in list.
				final List<Boolean> checkBoxesStatus = adapter.getCheckBoxesStatus();
				delList = new ArrayList<MessageCompareBean>();
				msgBean = new MessageBean();				
				
				if(isEdit){
					AlertDialog.Builder builder=new AlertDialog.Builder(MyMessageModelsActivity.this);
					builder.setMessage("确定要删除信息吗？");					
					builder.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
					
						public void onClick(DialogInterface dialog,int which) {					
							// 根据复选框遍历，并且根据该ID更新数据库
							for (int i = checkBoxesStatus.size() - 1; i >= 0; i--)
							{	
								// Walking from the last index down keeps the indices of rows not
								// yet visited valid while rows are removed from list.
								Boolean flag = checkBoxesStatus.get(i);								
							
								if(flag == true )
								{							
								
									
									// Looks up the message by the row's id so its UUID can be
									// reported; status -1 marks it as deleted in the request.
									msgBean = myMessageTableService.queryMessageById((Integer)list.get(i).get("id"));
									compareBean = new MessageCompareBean();
									compareBean.setMessageStatus(-1);
									compareBean.setMessageUUID(msgBean.getMsgUUID());
									delList.add(compareBean);
								   // Marks the row deleted in the local table by its id.
								   myMessageTableService.updateDelStateByID((Integer)list.get(i).get("id"));
								   
								   list.remove(i);
								   // If at most one row remains and it is a header, that header
								   // has no messages left and is dropped; for example, [H, M] with
								   // M removed becomes empty.
								   if(list.size() <= 1 ){
									   if((Integer)list.get(0).get("type") == 0)
										   list.remove(0);
								   }							   
								  
								   isDelete = true;								   
								   
								}
								
								   
							}							
							
							postpullBean = new MessagePullBean();
							
							// msgBean is the last looked-up message, or the blank bean created on
							// click if nothing was checked.
							postpullBean.setImei(msgBean.getImei());
							postpullBean.setAccountNumber(msgBean.getAccountNumber());
							postpullBean.setMessageList(delList);
							
							
							// 判断复选框状态
							int count = checkBoxesStatus.size() - 1;

							// The result is handled here only when there is more than one checkbox
							// entry; with one or none the user just gets the nothing-selected
							// toast.
							if(count > 0){

								

								if (isDelete) {
								    bgChoice(list);
									edit.setText("编辑");
									adapter = new MyMessageAdapter(MyMessageModelsActivity.this, list,false,headerStyleList,footerStyleList);
									cardModelListView.setAdapter(adapter);
									isEdit = false;	
									
									// The server is told about deletions only when online; the
									// local table has already been updated either way.
									if(NetWorkUtils.checkNetWork(MyMessageModelsActivity.this)){
										PostDelMsgContentTask delMsg = new PostDelMsgContentTask(MyMessageModelsActivity.this, postpullBean);
										delMsg.execute();
									}
									
									Toast.makeText(MyMessageModelsActivity.this, "删除成功！", Toast.LENGTH_SHORT).show();
									adapter.notifyDataSetChanged();									
								}else {
								
									bgChoice(list);
									edit.setText("编辑");
									adapter = new MyMessageAdapter(MyMessageModelsActivity.this, list,false,headerStyleList,footerStyleList);
									cardModelListView.setAdapter(adapter);
									isEdit = false;
									dialog.dismiss();
									Toast.makeText(MyMessageModelsActivity.this, "你未选择要删除的信息！", Toast.LENGTH_SHORT).show();
								}
							}else {
								Toast.makeText(MyMessageModelsActivity.this, "你未选择要删除的信息！", Toast.LENGTH_SHORT).show();
							}
							
								//重新查询数据库
								
								
								
								listmess =myMessageTableService.queryAllItem() ;		
								
							   
								   // The table is reloaded after every confirm, so the rebuilt
								   // list reflects what updateDelStateByID left; the edit button
								   // is hidden when nothing remains.
								   if(listmess.size() > 0){
									 list=getData();
									 
									 bgChoice(list);
									adapter = new MyMessageAdapter(MyMessageModelsActivity.this, list,false,headerStyleList,footerStyleList);
								     cardModelListView.setAdapter(adapter);
								     
							     	 edit.setVisibility(View.VISIBLE);
									
								   }else{
										edit.setVisibility(View.GONE);										
									}								  	
								  					 
			
						}
					});
					// Cancel leaves the table unchanged and returns to the plain list.
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which) {
							
							bgChoice(list);
							edit.setText("编辑");
							adapter = new MyMessageAdapter(MyMessageModelsActivity.this, list,false,headerStyleList,footerStyleList);
							cardModelListView.setAdapter(adapter);
							isEdit = false;	
							dialog.dismiss();
						}
						
					});

					// The dialog is shown only when adapter.getCu() is at least 1; otherwise edit
					// mode ends at once with the nothing-selected toast.
					int count = adapter.getCu() ;
					if (count >= 1) {						        
					
						builder.create();
						builder.show();
					}else {						                                 
						 
						 
						 
						 bgChoice(list);
						edit.setText("编辑");
						adapter = new MyMessageAdapter(MyMessageModelsActivity.this, list,false,headerStyleList,footerStyleList);
						cardModelListView.setAdapter(adapter);
						isEdit = false;
						Toast.makeText(MyMessageModelsActivity.this, "你未选择要删除的信息！", Toast.LENGTH_SHORT).show();							
					}
				}else{
					
					// Entering edit mode: an empty list stays in view mode; otherwise the adapter
					// is rebuilt with checkboxes, signalled by the third argument true.
					if(list.size() == 0){					
						bgChoice(list);
						edit.setText("编辑");
						isEdit = false;	
					}else{ 
						bgChoice(list);
						edit.setText("删除");
						adapter = new MyMessageAdapter(MyMessageModelsActivity.this, list,true,headerStyleList,footerStyleList);
						cardModelListView.setAdapter(adapter);
						isEdit = true;					
					}
				}
				
				
				
			} catch (Exception e) {
				
				ExceptionUtils.printErrorLog(e, MyMessageModelsActivity.this, MyMessageModelsActivity.class.getName());
			}																		
												
		}			
	};	

	/**
	 * 给头和尾下标赋值数据源
	 * @param listdata
	 */
	private void bgChoice(List<Map<String,Object>> listdata){			
		
		try {
			// Both lists are rebuilt from listdata on each call. Example: rows [H, M, M, H, M]
			// give headers [1, 4], the row after each header, and footers [2, 4]. Index 2 comes
			// from the header at 3 (i-1=2), and index 4 is the last row; the header at 0 adds no
			// footer because i-1 is not positive.
			headerStyleList = new ArrayList<Integer>();                  //实例化头数据源
			
			footerStyleList = new ArrayList<Integer>();    				
			
			

			for (int i = 0; i < listdata.size(); i++) {      
				
				
				
				count--;
				
				if ((Integer)listdata.get(i).get("type") == 0) {
					
					headerStyleList.add(i+1);   //给头赋值
				}
				
				if ((Integer)listdata.get(i).get("type") == 0 ) { 
					if(i-1 > 0 ){
						footerStyleList.add(i-1);
					}
					
				}
				if(i == listdata.size()-1){
					footerStyleList.add(i);
				}
				
			}
			
		} catch (Exception e) {
			
			ExceptionUtils.printErrorLog(e, MyMessageModelsActivity.this, MyMessageModelsActivity.class.getName());
		}
		
    }
	
	/**
	 * Resolves the tapped position against datalist, which is the same object as list after
	 * getData, so positions match the adapter rows.
	 */
	private AdapterView.OnItemClickListener clickItemListener  = new AdapterView.OnItemClickListener(){
		

		
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {		
			
			
			
			Map<String, Object> b = datalist.get(position);//取出该位置对应的map对象
			Integer type = Integer.valueOf(String.valueOf(b.get("type")));
			// Header rows (type 0) do nothing; message rows update their state by id, open the
			// detail URL in ScanResultDetailBrowserActivity with sharing off, and post a
			// statistic.
			switch (type) {
			case 0:
				break;
				
				
			default: 				
				myMessageTableService.updateStateByID((Integer)b.get("id"));						
				Intent i=new Intent();
				String url=b.get("msg_url").toString();
				String title="信息详情";
				i.putExtra("url", url);
				i.putExtra("title_text", title);
				i.setClass(MyMessageModelsActivity.this, ScanResultDetailBrowserActivity.class);
				
				i.putExtra("shareContent", "noOpen");
				i.putExtra("isShare", false);
				i.putExtra("isDes", false);
				i.putExtra("name","");
				startActivity(i);
				
				PostStatisticTask statisticTask = new PostStatisticTask(50, "我的信息条目", MyMessageModelsActivity.this);
				statisticTask.execute();
				
				break;

			}
			
		}		
		
	};

	/**
	 * 
	 * @param datalist
	 */
	public void setDataList(List<Map<String,Object>> datalist){		
	
	
		// The click listener reads positions from this list, so it must hold the same rows the
		// adapter shows.
		this.datalist = datalist;	
		
	    }
	
	
	/**
	 * Turns listmess into a type 0 header row holding the date part of the message time, followed
	 * by type 1 rows holding the message fields. A new header starts whenever a message's first
	 * ten time characters differ from the current group's, so grouping relies on listmess being
	 * ordered by date; a date that appears again later gets a second header. On an exception the
	 * rows built so far are returned.
	 */
	private List<Map<String,Object>> getData(){
		
						
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");//将时间进行转化为其他形式		
		String currentdata = dateFormat.format(Calendar.getInstance().getTime());//得到现在的日期
		SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");//得到现在的时间
		String time = timeFormat.format(Calendar.getInstance().getTime());//得到现在的时间
		 
		datalist = new ArrayList<Map<String,Object>>();	
		
		try {
			
			if(listmess != null  && listmess.size() > 0){
				
				// The group key is the first ten characters of the message time, trimmed.
				String date= listmess.get(0).getMessageTime().substring(0, 10).trim();
				Map<String, Object> mp = new HashMap<String, Object>();
				
				mp.put("type", 0);
				mp.put("time", date);
				
				datalist.add(mp);
	
				//获取时间检索
				for(MessageBean baseMessage : listmess){
					//判断分组，如果后一个时间跟前一个时间不一样，则创建一个header			
	
					if(date.equals(baseMessage.getMessageTime().substring(0, 10).trim())){  
							
						
					}else {					//如果当天的时间和下一条信息的时间不同，则将时间赋值给date		
											
						date = baseMessage.getMessageTime().substring(0, 10).trim();
						mp = new HashMap<String, Object>();
						mp.put("type", 0);
						mp.put("time", baseMessage.getMessageTime().substring(0, 10));//substring包括开始位置,不包括结束位置						
						datalist.add(mp);	
						count ++;
					}
	                 
					Map<String, Object> mp1 = new HashMap<String, Object>();
					
					mp1.put("id", baseMessage.getId());
					mp1.put("msg_userid", baseMessage.getUserid());
					mp1.put("title", baseMessage.getTitle());
					// Keeps the characters from index 11 up to three before the end; for a
					// 19-character time ending in HH:mm:ss after a date and a space, that is
					// indices 11 to 15, the hour and minute.
					mp1.put("msg_detail", baseMessage.getMessageTime().substring(11, baseMessage.getMessageTime().length() - 3));
					mp1.put("msg_summary", baseMessage.getSummary());
					mp1.put("msg_url", baseMessage.getDetailPageUrl());
					mp1.put("msg_time", baseMessage.getMessageTime());
					mp1.put("msg_imei", baseMessage.getImei());
					mp1.put("msg_accountNumber", baseMessage.getAccountNumber());
					mp1.put("msg_UUID", baseMessage.getMsgUUID());
					mp1.put("msg_status", baseMessage.getMessageStatus());
					// Type 1 marks a message row and type 0 a header; bgChoice and the click
					// listener branch on this value.
					mp1.put("type", 1);
					
					datalist.add(mp1);
					
					
				}	
				
			}
			
		} catch (Exception e) {
			
			ExceptionUtils.printErrorLog(e, MyMessageModelsActivity.this, MyMessageModelsActivity.class.getName());
		}			
		
		// Returns the same object that is stored in datalist.
		return datalist;		
	}
	
	
	
	
}
