/*
 * Shows a full-screen contact page by rendering a fixed right-to-left HTML document in a WebView.
 * The page has rows of two 90×90 icons from the app's assets, each linking to a website, a phone
 * number or a social network profile, plus one text row repeating the site address and phone
 * number.
 */
package org.lordelio.prayer;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class SocialMediaP extends Activity {
	WebView textV;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.socialmediapage);
		textV = (WebView) findViewById(R.id.socialm);
		// Set after setContentView; the flag hides the status bar for this window only.
		this.getWindow() .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Settings are taken now and the font size is applied after loading; WebSettings belong to
		// the view, so that order still affects the rendered page.
		WebSettings WebS = textV.getSettings();
		// Each row is a wrapdivf block at 99% width holding two rightfloat cells of 40% with a 10%
		// fasel spacer of non-breaking spaces between them, so a pair fills 90% and is centred.
		// The last row has only the telegram icon, so its second cell is a fixed 90px blank to
		// keep that icon in the same column as the icons above. With no WebViewClient set, tapping
		// a link hands its URL to the system to open outside this view.
		textV.loadDataWithBaseURL(null,
				"<html dir='rtl'><style>"+
						"* {margin: 0px;padding: 0px;}" +
						"header, footer, section, article, aside, nav, hgroup {display: block;}" +
						"body {width:96%;text-align:center; margin:25px 8px 8px 8px;}" +
						"#main_wrapper {width: 100%;}" +
						"#content_div {vertical-align:middle;display:table-cell;width:1200px;min-width:1200px;" +
						"padding-right:80px;}" +
						"#content_divInside {vertical-align:middle;display:table-cell;width:1008px;min-width:1008px;}" +
						".parag {font-family:'Simplified Arabic'; line-height:30px; font-size:14pt;" +
						"font-weight:bold;text-decoration:none;color:#0b1d4d;display:inline;text-align:justify;}" +
						".main_title {font-family:'Simplified Arabic';font-size:14pt;font-weight:bold;" +
						"text-decoration:none;color:#7C030D;display:inline;text-align:justify;}" +
						"#pargfDiv {text-align:justify;padding-right:3px;}" +
						" #pargfDiv {text-align:justify;padding-right:3px;}"+
						".mt{font-family:'Simplified Arabic';font-size:14pt;font-weight:bold;text-decoration"
						+ ":none;color:#7C030D;} .rightfloat {float:right; width:40%;} .fasel {float:right; width:10%;}" +
						" a, a:hover {text-decoration:none; color:#900} .wrapdivf {width:99%; display:inline-block;}" +
						".wrapdivs {display:inherit;}</style></head><body dir='rtl'>"+

						"<div id='main_wrapper' align='center'>" +
						"<section id='content_section'>"+
						"<div id='insidecontent'>"+
						"<div id='pargfDiv'>"+

						"<div class='wrapdivf' align='center'>" +
						"<div align='center' class='wrapdivs'>" +
						"<div class='rightfloat'><a href='http://www.app-host.example'><img src='file:///android_asset/social/domain.png' width='90' height='90' /></a></div>" +
						"<div class='fasel'>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</div>" +
						"<div class='rightfloat'><a href='tel:55501001'><img src='file:///android_asset/social/app.png' width='90' height='90' /></a></div> "+
						"</div></div>" +

						"<div class='wrapdivf' align='center'>" +
						"<div align='center' class='wrapdivs'>" +
						"<div class='rightfloat'><a href='http://www.app-host.example'>www.app-host.example</a></div>" +
						"<div class='fasel'>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</div>" +
						"<div class='rightfloat'><a href='tel:55501001'>55501001</a></div> "+
						"</div></div>" +
						"<br><br>" +

						"<div class='wrapdivf' align='center'>" +
						"<div align='center' class='wrapdivs'>" +
						"<div class='rightfloat'><a href='https://instagram.com/example_project/'><img src='file:///android_asset/social/insta.png' width='90' height='90' /></a></div>" +
						"<div class='fasel'>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</div>" +
						"<div class='rightfloat'><a href='https://www.facebook.com/example_page'><img src='file:///android_asset/social/facebook.png' width='90' height='90' /></a></div> "+
						"</div></div>" +
						" <br><br>" +

						"<div class='wrapdivf' align='center'>" +
						"<div align='center' class='wrapdivs'>" +
						"<div class='rightfloat'><a href='https://twitter.com/example_project'><img src='file:///android_asset/social/twitter.png' width='90' height='90' /></a></div>" +
						"<div class='fasel'>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</div>" +
						"<div class='rightfloat'><a href='https://www.youtube.com/user/exampleproject'><img src='file:///android_asset/social/youtube.png' width='90' height='90' /></a></div>"+
						"</div> </div>" +

						"<br><br>" +
						"<div class='wrapdivf' align='center'>" +
						"<div align='center' class='wrapdivs'>" +
						"<div class='rightfloat'><a href='https://telegram.me/example_project'><img src='file:///android_asset/social/telegram.png' width='90' height='90' /></a></div>" +
						"<div class='fasel'>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</div>" +
						"<div class='rightfloat' style='width:90px'>&nbsp;</div>"+
						"</div> " +
						"</div>" +



						"</div></div></section></div></body></html>",




						null,
						"UTF-8", null);
		// Transparent so the layout's own background shows behind the page.
		textV.setBackgroundColor(Color.TRANSPARENT);
		// Applies to text the stylesheet leaves unsized, such as the plain link row; the classed
		// elements keep their 14pt.
		WebS.setDefaultFontSize(20);
	}
}
