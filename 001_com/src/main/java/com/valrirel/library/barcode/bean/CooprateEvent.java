/*
 * Small value holders: CooprateEvent carries a title string, ScanResultEvent wraps one ScanResult
 * and CooprateEventFlag wraps one JSONObject, each storing what its constructor receives and
 * handing it back through a getter.
 */
package com.valrirel.library.barcode.bean;

import org.json.JSONObject;

public class CooprateEvent {
	private String title;

	public CooprateEvent(String title){
		this.title = title;
	}
	
	public String getTitle(){
		return title;
	}

	public static class ScanResultEvent{
		public ScanResult result;
		
		public ScanResultEvent(ScanResult result){
			this.result = result;
		}

		public ScanResult getResult(){
			return result;
		}
		
	}

	public static class CooprateEventFlag{
		JSONObject jsonObject;

		public CooprateEventFlag(JSONObject josn){
			this.jsonObject=josn;
		}

		public JSONObject getResponse(){
			return jsonObject;
		}

	}


}
