package com.iw.myfirstportfolio;

/**
 * Shows the signed-in user's portfolio page, whose URL Login passes as "loginScuccess".
 */
public class UserProfile extends WebViewActivity {
}
