/*
 * Cancels any edit that would leave the field outside a decimal pattern; returning an empty string
 * drops the edit and null keeps it.
 */
package com.iw.myfirstportfolio;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalDigitsInputFilter implements InputFilter 
{

    Pattern mPattern;

    public DecimalDigitsInputFilter(int digitsBeforeZero,int digitsAfterZero) 
    {
    	// Matches digits with an optional point and decimals, or empty, or a lone point; with (2,
    	// 2), "12.34", ".5" and "." pass but "123" and "1.234" fail.
    	mPattern=Pattern.compile("[0-9]{0,"+digitsBeforeZero+"}+((\\.[0-9]{0,"+digitsAfterZero+"})?)||(\\.)?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) 
    {

        // The text as it will stand after the edit is checked
        Matcher matcher=mPattern.matcher(dest.subSequence(0, dstart)+source.subSequence(start, end).toString()+dest.subSequence(dend, dest.length()));
        if(!matcher.matches())
            return "";
        return null;
    }

}
