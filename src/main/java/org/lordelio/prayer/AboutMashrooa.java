/*
 * Shows a fixed, right-to-left Arabic information page about the project in a fullscreen WebView.
 * When the activity is created, it inflates its layout, finds the WebView, switches the window to
 * fullscreen, and loads one HTML string that carries its own stylesheet and all of its text, so
 * the page needs no network access or asset files. After loading, the view's background is made
 * transparent and the default font size is raised. The activity keeps no other state and handles
 * no input.
 */
package org.lordelio.prayer;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * A single-screen activity that reads no intent extras and saves no instance state, so every
 * launch shows the same page.
 */
public class AboutMashrooa extends Activity {
 /**
  * Set once in onCreate from the inflated layout; it stays null until then, so any use before
  * onCreate runs would throw.
  */
 WebView textV;
 
 /**
  * The order of steps here matters: the layout is inflated first, the WebView is looked up in it,
  * and only then are its settings and content touched.
  */
 @Override
 protected void onCreate(Bundle savedInstanceState) {
	  // The superclass call must come first, before any window or view work in this method.
	  super.onCreate(savedInstanceState);
	  // The layout must hold a view with id aboutM; findViewById below searches only this inflated
	  // layout and would return null without it.
	  setContentView(R.layout.aboutmashrooa);
	  // The cast requires that view to be a WebView; a view of any other type throws
	  // ClassCastException here, and a missing id leaves textV null so getSettings below throws.
	  textV = (WebView) findViewById(R.id.aboutM);
	  // FLAG_FULLSCREEN is passed as both the flags and the mask, so only that one bit changes and
	  // every other window flag keeps its value; it hides the status bar while this activity is
	  // shown.
	  getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
              WindowManager.LayoutParams.FLAG_FULLSCREEN);
	  
	    
	    // The settings object is held in a local because the font size is changed on it only after
	    // the page has been loaded; it belongs to this WebView, so the later change still affects
	    // how the page is rendered.
	    WebSettings WebS = textV.getSettings();

	    
	    // The page comes from a string, not a URL: the null base URL gives it a blank origin,
	    // which is enough because it links to nothing, and the null MIME type lets the WebView
	    // treat it as HTML. The "UTF-8" encoding is needed for the Arabic characters to be decoded
	    // correctly, and the last null means no history URL is recorded. The stylesheet marks html
	    // and body as rtl, and the headings use the mt, main_title and subtitle classes, which fix
	    // their size at 14pt and set their colours.
	    textV.loadDataWithBaseURL(null,
	    		      
	    		         

	    		      "<html dir='rtl'><style>" +
	    		            "* {"+
	    		            	    "margin: 0px;"+
	    		            	    "padding: 0px;"+
	    		            	"}"+
	    		            	  "header, footer, section, article, aside, nav, hgroup {"+
	    		            	    "display: block;"+
	    		            	"}"+
	    		            	"body {"+
	    		            	    "width:96%;"+
	    		            	    "text-align:center;"+
	    		            	    " margin:8px 8px 8px 8px;"+
	    		            	"}"+
	    		            	"#main_wrapper {"+
	    		            	    "width: 100%;"+
	    		            	"}"+
	    		            	"#content_div {"+
	    		            	    "vertical-align:middle;"+
	    		            	    "display:table-cell;"+
	    		            	    "width:1200px;"+
	    		            	    "min-width:1200px;"+
	    		            	   "padding-right:80px;" +
	    		            	"}"+
	    		            	"#content_divInside {"+
	    		            	    "vertical-align:middle;"+
	    		            	    "display:table-cell;"+
	    		            	    "width:1008px;"+
	    		            	    "min-width:1008px;"+
	    		            	"}"+
	    		            	 ".parag {"+
	    		            	    "font-family:'Simplified Arabic'; line-height:30px;"+
	    		            	    " font-size:14pt;"+
	    		            	    "font-weight:bold;"+
	    		            	    "text-decoration:none;"+
	    		            	    "color:#0b1d4d;"+
	    		            	    "display:inline;"+
	    		            	    "text-align:justify;"+
	    		            	"}"+
	    		            	".main_title {"+
	    		            	    "font-family:'Simplified Arabic';"+
	    		            	    "font-size:14pt;"+
	    		            	    "font-weight:bold;"+
	    		            	    "text-decoration:none;"+
	    		            	    "color:#7C030D;"+
	    		            	    "display:inline;"+
	    		            	    "text-align:justify;"+
	    		            	"}"+
	    		            	".subtitle {"+
	    		            	    "font-family:'Simplified Arabic';font-size:14pt;"+
	    		            	    "font-weight:bold;"+
	    		            	    "text-decoration:none;"+
	    		            	    "color:#009;" +
	    		            	    "display:inline;"+
	    		            	    "text-align:justify;"+
	    		            	"}"+
	    		            	"#pargfDiv {"+
	    		            	    "text-align:justify;"+
	    		            	    "padding-right:3px;"+
	    		            	"} "+
	    		            		    	"#pargfDiv {"+
	    		            	    "text-align:justify;"+
	    		            	   "padding-right:3px;"+
	    		            	"}"+
	    		            	".mt{"+
	    		            	    "font-family:'Simplified Arabic';"+
	    		            	    "font-size:14pt;"+
	    		            	    "font-weight:bold;"+
	    		            	    "text-decoration:none;"+
	    		            	    "color:#7C030D;"+
	    		            	"}"+

	    		            "</style>"+
	    		            "</head>"+

	    		            "<body dir='rtl'>"+
	    		            "<div id='main_wrapper' align='center'>"+
	    		            "<section id='content_section'>"+

	    		            "<div id='insidecontent'>"+


	    		            "<div id='pargfDiv'> "+


	    		            "<center><p class='mt'>"+
	    		            "تَعريفٌ بالمشروع"+
	    		            "</p></center>"+
	    		            "<br>"+
	    		            "<p>"+
	    		            "مشروع تعليم الصلاة بالسنابس عمل تربويّ تعليميّ تطوعيّ، ذو رؤية إسلامية خالصة،"+ 
	    		            		" يهتم بشؤون تعليم وتحفيظ الصلاة، وإقامة الدروس الدينية المختلفة،"+
	    		            		" بالإضافة إلى تنظيم فعاليات وأنشطة ثقافيّة واجتماعيّة وترفيهيّة وغيرها وفق رؤية شرعيّة؛"+
	    		            		" من أجل خلق جيل مؤمن صالح واع بقيم دينه وملتزم بها وقادر على نقلها للآخرين."+
	    		            		
	    		            		
	    		"</p>"+
	    		"<br>"+
	    		
	    		"<p>"+ 
	    		"تأسَّس مشروع تعليم الصلاة في منطقة السنابس عام 1397هـ/1977م على يد المرحوم الأستاذ سالم العامري."+ 
	    		" ويقيم المشروع فعالياته وأنشطته التدريسية والثقافية بحسينية الحاج ناصر بن راشد، ومأتم السنابس."+
	    		
	    		"</p>"+
	    		"<br>"+
	    		
	    		"<p class='main_title'>"+
	    		"مجلس الإدارة:"+
	    		"</p>"+
	    		"<br>"+
	    		"<p>"+
	    		"تنتخب الجمعيّة العموميّة للمشروع أعضاء مجلس الإدارة كل ثلاث سنوات (دورة إداريّة)"+
	    		"، ويكون ممثّلًا لها، ويعتبر السلطة التنفيذية للمشروع."+
	    		"</p>"+
	    		"<br>"+
	    		"<p>"+
	    		"يتكوّن مجلس الإدراة من 5 أعضاء على الأقل؛ تتوزع بينهم المناصب الإدارية الرئيسة: رئيس مجلس الإدارة،"+ 
	    		" نائب الرئيس، أمين السر، والأمين المالي، ويحقّ للمجلس اختيار أيّ من رؤساء اللجان لاستكمال العدد المحدّد."+
	    		"</p>"+
	    		"<br>"+
	    		"<p class='main_title'>"+
	    		"اللجان التعليمية:"+
	    		"</p>"+
	    		"<br>"+
	    		"<p>"+
	    		"يضمّ المشروع 3 لجان تعليميّة؛ هي: تعليم الصلاة، التعليم الدينيّ، والمناهج."+
	    		"</p>"+
	    		"<br>"+
	    		"<p class='subtitle'>"+
	    		"تعليم الصلاة:"+
	    		"</p>"+
	    		"<br>"+
	    		"<p>"+
	    		"تهتم لجنة تعليم الصلاة بتعليم وتحفيظ الوضوء والصلاة للأطفال،"+ 
	    		" ويتم قبول الطالب فيها عند انتظامه بالصف الأول الابتدائي، وتضم اللجنة مستويَيْن دراسييْن."+
	    		"</p>"+
	    		"<br>"+
	    		"<p>"+
	    		"يتوزع الطلاب في صفوف دراسية بحسب أعمارهم ومستوياتهم، وتكون الدراسة وفق منهاج متكامل"+
	    		" لأجزاء الصلاة، وبخطة زمنيّة محددّة. كما ويُضاف إلى المنهاج بعض الأحكام الإسلاميّة العامّة البسيطة."+
	    		"</p>"+
	    		"<br>"+
	    		"<p>"+
	    		"وتبدأ دروس تعليم الصلاة مع وقت أذان المغرب، وتشمل ثلاث ليال تدريسية، وليلتين يجمع فيهما"+
	    		" جميع الطلاب، وتستغل في إحياء مناسبات أهل البيت (ع)، وبعض البرامج الثقافية والترفيهية. "+
	    		"</p>"+
	    		"<br>"+
	    		"<p>"+
	    		"ويستمرّ الطفل في تعليم الصلاة لمدّة عامين كاملين حتّى يتقن الصلاة كلّها، ثمّ يتمّ تتويجه في حفل تخريج حافظي الصلاة،"+
	    		" لينتقل بعد ذلك إلى التعليم الدينيّ."+
	    		"</p>"+
	    		"<br>"+
	    		"<p class='subtitle'>"+
	    		"التعليم الدينيّ:"+
	    		"</p>"+
	    		"<br>"+
	    		
	    		"<p>"+
	    		"تهتم لجنة التعليم الدينيّ بتنظيم الدروس الدينية المتنوعة كالفقه والعقائد والأخلاق والقرآن الكريم والسيرة وغيرها،"+
	    		" ويتم قبول الطالب فيها بعد اجتيازه لمتطلبات التخرّج من لجنة تعليم الصلاة. وتضمّ تسع فرق تعليميّة (من الصف الثالث الابتدائي وحتى الثاني ثانوي)."+
	    		"</p>"+
	    		"<br>"+
	    		"<p>"+
	    		"وينقسم العام الدراسي إلى فصلين، يدرس فيهما الطالب موادّ دينية متنوّعة حسب خطة المناهج المتسلسة،"+
	    		" والتي تتناسب مع أعمار واحتياجات الطلبة، ويتمّ تقييم الطلبة من خلال امتحانات في نهاية كل فصل."+
	    		"</p>"+
	    		"<br>"+
	    		"<p>"+
	    		"وبعد إنهاء الطالب الفرقة التاسعة، ينتخب الإشراف الإداريّ بالتعاون مع مجلس إدارة المشروع الطلاب المتميزين لتشكيل فرقة التخرج،"+
	    		" والتي تُعتبر مرحلة تدريب كادر تدريسيّ جديد مؤهّل للعمل في سلك التدريس بالمشروع. وعلى صعيد آخر يتم ترشيح الطلاب التي يمكن الاستفادة من مواهبهم ومهاراتهم للانخراط في اللجان العاملة بالمشروع كالثقافية والاجتماعية والترفيه والإعلامية."+
	    		"</p>"+
	    		"<br>"+
	    		"<p class='subtitle'>"+
	    		"المناهج:"+
	    		"</p>"+
	    		"<br>"+
	    		"<p>"+
	    		"تهتم اللجنة بتوفير المناهج المناسبة لجميع المراحل الدراسيّة بالمشروع، وتطويرها ومراجعتها بصورة دوريّة. "+
	    		"كما تعمل على توفير مستلزمات طرق التدريس الحديثة (دروس إلكترونيّة، أنشطة إثرائيّة، تدريبات، وغيرها)،"+
	    		" ومتابعة إعداد الامتحانات الخاصة بفرق التعليم الدينيّ."+
	    		"</p>"+
	    		"<br>"+
	    		
	    		"<p class='main_title'>"+
	    		"اللجان العاملة:"+
	    		"</p>"+
	    		"<br>"+
	    		"<p>"+
	    		"يضم المشروع أربع لجان عاملة دائمة؛ هي: اللجنة الثقافيّة، اللجنة الاجتماعيّة، لجنة الترفيه، واللجنة الإعلاميّة."+ 
	    		"</p>"+
	    		"<br>"+
	    		"<p class='subtitle'>"+
	    		"اللجنة الثقافيّة:"+
	    		"</p>"+
	    		"<br>"+
	    		"<p>"+
	    		"تهتم اللّجنة الثقافيّة بتنظيم الأنشطة والفعاليّات الثقافيّة المتنوعة؛ كالاحتفالات والمسابقات والمحاضرات،"+
	    		" وتستهدف من خلالها منتسبي المشروع والمجتمع الخارجي."+
	    		"</p>"+
	    		"<br>"+
	    		"<p class='subtitle'>"+
	    		"اللجنة الاجتماعيّة:"+
	    		"</p>"+
	    		"<br>"+
	    		"<p>"+
	    		"تهتم اللجنة الاجتماعيّة بتوطيد وتقوية العلاقات بين جميع منتسبي المشروع من خلال تنظيم الزيارات الميدانيّة،"+
	    		" وتهتم بالجانب الأسري والمادي لطلاب المشروع."+
	    		"</p>"+
	    		"<br>"+
	    		"<p class='subtitle'>"+
	    		"لجنة الترفيه:"+
	    		"</p>"+
	    		"<br>"+
	    		"<p>"+
	    		"تهتم لجنة الترفيه بتنظيم أنشطة ترفيهيّة تصاحب الدروس الدينيّة والبرامج الثقافيّة؛ بهدف تحفيز وتشجيع الطلبة على الحضور الدائم،"+
	    		" والترويح عن النفس في جو دينيّ هادف."+
	    		"</p>"+
	    		"<br>"+
	    		"<p class='subtitle'>"+
	    		"اللجنة الإعلامية:"+
	    		"</p>"+
	    		"<br>"+
	    		"<p>"+
	    		"تهتم اللجنة الإعلامية بتغطية كافة أنشطة وفعاليات المشروع، والإعلان عنها بمختلف وسائل الاتصال المتاحة."+
	    		"</p>"+
	    		"</div>"+


	    		"</div>"+
	    		"</section>"+
	    		"</div>"+



	    		"</body>"+
	    		"</html>",null ,"UTF-8",null);

	    
	      // Made transparent so whatever the layout or window draws behind the WebView shows
	      // through instead of the WebView's own default background; the embedded CSS gives body
	      // no background colour, so nothing in the page covers it.
	      textV.setBackgroundColor(Color.TRANSPARENT);


	    // 25 is the size used for text that has no CSS font-size of its own, which here is the
	    // plain paragraphs without a class, since body sets none. The headings keep their 14pt
	    // from the stylesheet whatever this value is.
	    WebS.setDefaultFontSize(25);
 }
}
