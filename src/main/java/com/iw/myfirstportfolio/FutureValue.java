/*
 * Works out the monthly SIP instalment needed to reach a target amount over a number of years at
 * an annual rate. Calculate reads the three fields, sums a per-month growth factor, divides the
 * amount by it and shows the truncated result with grouping, and reset clears inputs and result.
 * Share sends inputs and result as plain text once all four are non-empty. Home opens
 * MainActivity, and back opens Tools and finishes this screen.
 */
package com.iw.myfirstportfolio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;

public class FutureValue extends Activity 
{
	
	Button btncalculate,btnreset,btnshare;
	EditText loanamount,time;
	EditText rateInput;
	TextView sip;
	private long mBackPressed;
	private static final int TIME_INTERVAL = 2000; 
	/**
	 * Parsed inputs and intermediate values are kept as fields and overwritten on every Calculate
	 * click.
	 */
	double amount;
	double nRate;
	double nYears;
	double annualRate;
	double annuityFactor;
	double monthlySip;
	int monthIndex;
	String tag;
	Animation animation;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_future_value);
		
		Button home=(Button)findViewById(R.id.home);
		home.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v)
			{
				Intent i=new Intent(getBaseContext(), MainActivity.class);
				startActivity(i);
			}
		});
		rateInput=(EditText)findViewById(R.id.future_rate);
		// Keeps the rate to at most two digits before and two after the point, so it stays at or
		// below 99.99 percent.
		rateInput.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2, 2)}); 
		loanamount=(EditText)findViewById(R.id.future_amount);
		time=(EditText)findViewById(R.id.future_time_period);
		sip=(TextView)findViewById(R.id.future_result);
		
		btncalculate=(Button)findViewById(R.id.calculate);
		btncalculate.setOnClickListener(new View.OnClickListener() 
		{

			public void onClick(View v)
			{
				if(TextUtils.isEmpty(loanamount.getText().toString())||TextUtils.isEmpty(time.getText().toString())||TextUtils.isEmpty(rateInput.getText().toString()))
				{
					Toast.makeText(getApplicationContext(), "Invalid Input", Toast.LENGTH_LONG).show();
				}
				else
				{
					try
					{
						amount=Double.parseDouble(loanamount.getText().toString());
						nYears=Double.parseDouble(time.getText().toString());
						nRate=Double.parseDouble(rateInput.getText().toString());
					}
					catch (NumberFormatException e)
					{
						// The rate field takes a lone decimal point.
						Toast.makeText(getApplicationContext(), "Invalid Input", Toast.LENGTH_LONG).show();
						return;
					}
					
					// Converts percent to a fraction, so 12 becomes 0.12.
					annualRate=nRate/100;
					
					// Caps the term at 30 years, 360 months; fractional years count whole months,
					// so 2.5 gives 30 iterations and 2.4 gives 28.
					if (nYears<=30.0)
					 {
						annuityFactor=0;
						// Exponent uses integer division, so growth steps once per full year
						for ( monthIndex=1; monthIndex<=nYears*12;monthIndex++)
						{
							// For 1 year at 12 percent, months 1 to 11 each add 1 and month 12
							// adds 1.12, so the factor is 12.12 and a target of 12120 needs 1000 a
							// month. A zero rate makes the factor equal the month count.
							annuityFactor+=Math.pow(1+annualRate, monthIndex/12);
						}					
						if (annuityFactor==0)
						{
							// Under a month there is no instalment to work out.
							Toast.makeText(getApplicationContext(), "Invalid Input", Toast.LENGTH_LONG).show();
							return;
						}
						monthlySip=amount/annuityFactor;
						Log.d(tag, ""+monthlySip);
						
						// DecimalFormat uses the interval after the last separator, so this groups
						// every three digits: 123456 prints as 123,456.
						DecimalFormat myFormatter = new DecimalFormat("##,##,###");
					
						// The cast drops the fraction before rounding, so 999.99 shows as 999.
						int num=(int)(monthlySip);
						
						sip.setAnimation(animation);
						sip.setText("You will need to make a monthly SIP of: "+getString(R.string.rs)+ myFormatter.format(Math.round(num))+"/-");
					}
					else
					{
						Toast.makeText(getApplicationContext(),"Investment period limit exceeds", Toast.LENGTH_LONG).show();
					}
				}
 			} 
		});
		
		btnreset=(Button)findViewById(R.id.reset);
		btnreset.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{				
				loanamount.setText("");
				time.setText("");
				rateInput.setText("");
				sip.setText("");
			}
		});
		
		btnshare=(Button)findViewById(R.id.share);
		btnshare.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				// Checks only that the fields are non-empty, so the text carries whatever the
				// inputs hold now next to the last shown result.
				if(loanamount.getText().toString().isEmpty()||time.getText().toString().isEmpty()||rateInput.getText().toString().isEmpty()||sip.getText().toString().isEmpty())
				{
					Toast.makeText(getBaseContext(), "Calculate the value first", Toast.LENGTH_LONG).show();
				}
				else
				{
					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("text/plain");
					shareIntent.putExtra(Intent.EXTRA_TEXT, "FUTURE VALUE CALCULATOR"+"\nLoan Amount: Rs."+loanamount.getText().toString()+"\nTime: "+time.getText().toString()+" Years"+"\nRate: "+rateInput.getText().toString()+"%"+"\n"+sip.getText().toString());
					startActivity(shareIntent);
				}
			}
		});
	}
   @Override
	public void onBackPressed() 
   {
	// finish() takes this screen off the stack, so going back from Tools does not return here.
	Intent intent=new Intent(getBaseContext(),Tools.class);
	startActivity(intent);
	finish();
	}
}
