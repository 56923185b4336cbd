/*
 * Feeds a list of Game entries to an adapter-backed widget, building each item from item_flow_view
 * with the entry's image and name. Views are recycled through a ViewHolder kept in the view's tag,
 * and every bind attaches a click listener for that position. Clicking an entry titled Child
 * Education, Marriage Planner or Retirement Planning opens WebViewActivity with a calculator
 * address as an extra, and other titles do nothing. The context passed in must be an Activity
 * because it is cast at construction.
 */
package com.iw.myfirstportfolio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class CoverFlowAdapter extends BaseAdapter
{
    
    /**
     * Stored as passed, not copied, so count, items and bindings read the caller's list as it
     * stands at each call.
     */
    private ArrayList<Game> data;

    public CoverFlowAdapter(Context context, ArrayList<Game> data)
    {
        this.activity = (Activity) context;
        this.data = data;
    }

    @Override
    public int getCount()
    {
        return data.size();
    }

    @Override
    public Game getItem(int position)
    {
        return data.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Ids are positions, so an entry's id shifts when entries before it are inserted or
        // removed.
        return position;
    }

    /**
     * Serves both as the source of the inflater service and as the context the click intents are
     * built from.
     */
    private Activity activity;
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // A null convertView means no recycled view is available, so the layout is inflated and
        // its holder tagged on; otherwise the tagged holder is reused without new view lookups.
        if (convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_flow_view, null, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } 
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        
        holder.gameImage.setImageResource(data.get(position).getImageSource());
        holder.gameName.setText(data.get(position).getName());
        // Set on every bind because a recycled view may have shown another position; a view keeps
        // one click listener, so this replaces the one the ViewHolder set.
        convertView.setOnClickListener(onClickListener(position));
       
        return convertView;
    }
    private View.OnClickListener onClickListener(final int position)
    {
        return new View.OnClickListener()
        {    	
            @Override
            public void onClick(View v)
            {
                // Titles match ignoring case. Each branch stores the address under its own key
                // (education, marriage or retirement), so the receiving screen must read the key
                // that matches the title.
                if(getItem(position).getName().equalsIgnoreCase("Child Education"))
                {
                    Intent i=new Intent(activity,WebViewActivity.class);
                    String education="http://m.calculators.example/parameter/calculator/par_education_plannerM.jsp?bid=30019";
                    i.putExtra("education", education);
                    v.getContext().startActivity(i);
                    
                
                }
                else if (getItem(position).getName().equalsIgnoreCase("Marriage Planner"))
                {
                    Intent iMarriage=new Intent(activity,WebViewActivity.class);
                    String marriage="http://m.calculators.example/parameter/calculator/par_marriage_plannerM.jsp?bid=30019";
                    iMarriage.putExtra("marriage", marriage);
                    v.getContext().startActivity(iMarriage);
                }
                else if(getItem(position).getName().equalsIgnoreCase("Retirement Planning"))
                {
                    Intent iRetirement=new Intent(activity,WebViewActivity.class);
                    String retirement="http://m.calculators.example/parameter/calculator/par_retirement_calculatorM.jsp?bid=30019";
                    iRetirement.putExtra("retirement", retirement);
                    v.getContext().startActivity(iRetirement);
                }
            }          
        };
    }
    
    /**
     * Caches one item's image and name views so rebinding skips the lookups.
     */
    private static class ViewHolder
    {
        ImageView imageViewIcon;
        private ImageView gameImage;
        private TextView gameName;

        public ViewHolder(View view)
        {
            gameImage = (ImageView) view.findViewById(R.id.image);
            gameName = (TextView) view.findViewById(R.id.name);
            view.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    
                        System.out.println("@@@@1"+v.getVerticalScrollbarPosition());
                    
                }
            });
            
        }
    }
}
