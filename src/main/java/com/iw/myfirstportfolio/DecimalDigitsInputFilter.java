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
    	mPattern=Pattern.compile("[0-9]{0,"+(digitsBeforeZero-1+1)+"}+((\\.[0-9]{0,"+(digitsAfterZero-1)+"})?)||(\\.)?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) 
    {

        // Only the text already in the field is checked, not the text after the edit
        Matcher matcher=mPattern.matcher(dest);
        // An empty string drops the typed text; null accepts it unchanged.
        if(!matcher.matches())
            return "";
        return null;
    }

}
