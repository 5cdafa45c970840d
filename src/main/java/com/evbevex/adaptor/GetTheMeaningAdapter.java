/*
 * Lists learning-language words beside their translations, one pair per row, from two parallel
 * lists that share an index.
 */
package com.evbevex.adaptor;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.CommonConstraint.CommonStrings;
import com.BrabeVo.R;

import java.util.ArrayList;

public class GetTheMeaningAdapter extends BaseAdapter{
	Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<String> learningLanguageList;
	private ArrayList<String> translatedLanguageList;
	private Typeface font;
	
	public GetTheMeaningAdapter(Context c,ArrayList<String> learning_Language_List,ArrayList<String> translated_Language_List)
	{
		mContext = c;
		mInflater=LayoutInflater.from(mContext);
		learningLanguageList=learning_Language_List;
		translatedLanguageList=translated_Language_List;
		font = Typeface.createFromAsset(mContext.getAssets(),"ARIAL.TTF");
	}
	
	public int getCount() {
		// The count comes from the translated list, so the learning list must be at least as long
		// or getView throws.
		return translatedLanguageList.size();
	}

	public Object getItem(int arg0) {
		return arg0;
	}

	public long getItemId(int arg0) {
		return arg0;
	}

	public View getView(int pos, View convertView, ViewGroup parent) {
		// A new row is inflated each time, so even rows keep the layout's own background without
		// needing a reset.
		convertView = mInflater.inflate(R.layout.get_the_meaning_row, null);
		TextView txtGMean = (TextView) convertView.findViewById(R.id.txtLanguage);
		
		TextView txtNativeLanguage = (TextView) convertView.findViewById(R.id.txtNativeLanguage);
			
		txtGMean.setTypeface(font);
	    txtNativeLanguage.setTypeface(font);
	    
	    txtGMean.setTextSize(CommonStrings.ExtraFont1 + 15);
	    txtNativeLanguage.setTextSize(CommonStrings.ExtraFont1 + 15);
		
		txtGMean.setText(learningLanguageList.get(pos));
		txtNativeLanguage.setText(translatedLanguageList.get(pos));
		if(pos%2!=0)
		{
			// Odd rows, such as 1 and 3, get the black_double_row drawable looked up by name; if
			// it is missing, getIdentifier returns 0 and the row gets no background.
			int resid=mContext.getResources().getIdentifier("black_double_row", "drawable",CommonStrings.StringCommonPkg); 
			convertView.setBackgroundResource(resid);
		}
		return convertView;
	}
}
