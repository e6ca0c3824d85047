/*
 * Shared helpers: trigonometry tables built once when the class loads, a character splitter built
 * on CHArrayList, and three modal AWT dialogs. Angles are whole degrees and trig results are
 * scaled by 10000. Each dialog pairs a Dialog with a CHmessageboxEvent and centres itself on
 * screen. It then blocks in show until the listener disposes it, and finally reads the listener's
 * flag.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Toolkit;

public class CHutil
{
 static Image defaultIcon;

 static long [] SinTable=new long[360];
 static long [] CosTable=new long[360];
 static long [] TanTable=new long[180];

 static
 {
  SinTable[0]=0;			// init Sin table
  CosTable[0]=10000;			// init cos table

  for (int i=1;i<360;i++)
   {
    double radian=(Math.PI*i)/180.0;
    SinTable[i]=(long) (Math.sin(radian)*10000.0);
    CosTable[i]=(long) (Math.cos(radian)*10000.0);
   }
  // Quarter-turn entries are set exactly instead of relying on the truncated double results.
  SinTable[90]=10000;
  CosTable[90]=0;
  SinTable[180]=0;
  CosTable[180]=-10000;
  SinTable[270]=-10000;
  CosTable[270]=0;

  // Neither loop touches index 90, where tan is undefined, so that entry stays 0.
  TanTable[90]=0;

  for (int i=0;i<90;i++)
   {
    double radian=(Math.PI*i)/180.0;
    TanTable[i]=(long) (Math.tan(radian)*10000.0);
   }
  for (int i=91;i<180;i++)
   {
    double radian=(Math.PI*i)/180.0;
    TanTable[i]=(long) (Math.tan(radian)*10000.0);
   }
 }

 public static void init(Object o,MediaTracker mt)
  {
    Toolkit tk=Toolkit.getDefaultToolkit();
    defaultIcon=tk.getImage(o.getClass().getResource("icon/manji.jpg"));
    mt.addImage(defaultIcon,0);
  }

 public static int calc_distance(int dx,int dy)
 {
  // The result is truncated toward zero, and dx*dx+dy*dy is computed in int.
  return (int) Math.sqrt(dx*dx+dy*dy);
 }

 /**
  * Compares the difference of both angles shifted into 0..359 with the raw difference and returns
  * the smaller. For basedeg -170 and tdeg 170, the shifted values 190 and 170 give 20, the raw
  * difference gives 340, so the result is 20.
  */
 public static int calc_deg_delta(int basedeg,int tdeg)
 {
  int b=basedeg;
  int t=tdeg;
  if (b<0) { b+=360; }			// calc delta degre
  if (t<0) { t+=360; }			// both deg convert
  int d1=Math.abs(t-b);			// delta of converted degs
  int d2=Math.abs(tdeg-basedeg);	// delta of original degs
  return (d1>d2) ? d2:d1;		// return smaller delta
 }

 public static int atan2(int y,int x)
 {
  int n=0;
  if (x==0)
   {
    if (y<0) return -90;
    return 90;
   }
  if (y==0)
   {
    if (x<0) return 180;
    return 0;
   }

  // This is the tangent in the same fixed-point scale as TanTable, truncated toward zero. For y=1
  // and x=1, t is 10000; TanTable[46] is the first entry above it, so n becomes 45.
  long t=y*10000L/x;

  if (t>=0)
   {
    n=90;
    for (int i=1;i<90;i++)
     {
      if (TanTable[i]>t) { n=i-1; break; }
     }
   } else {
    n=91;
    for (int i=179;i>90;i--)
     {
      if (TanTable[i]<t) { n=i+1; break; }
     }
   }
  // For negative y, subtracting 180 moves the angle below zero. For example, y=-1 and x=1 gives
  // 135 from the second loop, then -45. An n of 180 becomes 0.
  if (y<0)
   {
    if (n==180) n=0;
    else n-=180;
   }
  return n;
 }


 /**
  * Only one 360 correction is applied, so deg must lie between -360 and 719; cos follows the same
  * rule.
  */
 public static long sin(int deg)
  {
   if (deg<0) deg+=360;
   else if (deg>=360) deg-=360;
   return SinTable[deg];
  }

 public static long cos(int deg)
  {
   if (deg<0) deg+=360;
   else if (deg>=360) deg-=360;
   return CosTable[deg];
  }

 public static String[] split(String s,char ch)
  {
   return split(s,ch,-1);
  }
 
 /**
  * Splits at each ch until limit fields exist, then keeps the rest of s unsplit as the last field.
  * A limit of -1 never matches, so every separator splits. For example, split("a,b,c", ',', 2)
  * gives {"a", "b,c"}. Empty fields are kept.
  */
 public static String[] split(String s,char ch,int limit)
  {
   int count=1;
   int nmax=s.length();
   CHArrayList list=new CHArrayList();
   String wk="";
   for (int i=0;i<nmax;i++)
    {
     if (s.charAt(i)==ch)
      {
       count++;
       list.add(wk);
       wk="";
       if (count==limit)
	{
	 wk=s.substring(i+1);
	 break;
	}
       continue;
      }
     wk+=s.charAt(i);
    }
   list.add(wk);
   // count is one more than the separators consumed, which matches the number of entries added, so
   // this array is exactly filled.
   String [] field=new String[count];
   return (String[]) list.toArray(field);
  }

 /**
  * Each newline-separated line becomes its own Label in a one-column grid placed in the dialog's
  * centre.
  */
 static void make_text_labels(Dialog dal,String message)
  {
   int ns=0;
   int pos=message.indexOf('\n');
   Panel txt=new Panel(new GridLayout(0,1));
   while (pos!=-1)
    {
     String wk=message.substring(ns,pos);
     txt.add(new Label(wk));
     ns=pos+1;
     pos=message.indexOf('\n',ns);
    }
   String wk=message.substring(ns);
   txt.add(new Label(wk));
   dal.add(txt,"Center");
  }

 public static boolean MessageBox(String message,String title,
				  Image icon,boolean yes_no)
  {
   Dialog dal=new Dialog(CarnageHack.getFrame(),title,true);
   CHmessageboxEvent msgevent=new CHmessageboxEvent(dal);
   if (icon==null) icon=defaultIcon;

   dal.addWindowListener(msgevent);

   dal.add(new CHviewImage(icon),"West");

   make_text_labels(dal,message);

   if (yes_no)
    {
     Panel buttons=new Panel();
     Button button;

     button=new Button("YES");
     button.setActionCommand("OK");
     button.addActionListener(msgevent);
     buttons.add(button);

     button=new Button("N O");
     button.setActionCommand("CANCEL");
     button.addActionListener(msgevent);
     buttons.add(button);

     dal.add(buttons,"South");
    } else {
     Panel buttons=new Panel();
     Button button=new Button("OK");
     button.setActionCommand("OK");
     button.addActionListener(msgevent);
     buttons.add(button);
     dal.add(buttons,"South");
    }

   dal.pack();				// set size

   Toolkit tk=Toolkit.getDefaultToolkit();
   Dimension sz=dal.getSize();		// dialogs size
   Dimension scsz=tk.getScreenSize();	// screen size
   // Centring uses the packed size, so it must come after pack.
   dal.setLocation((scsz.width-sz.width)/2,(scsz.height-sz.height)/2);
   dal.show();				// show dialog

   // The result is true only if YES was pressed; N O or closing the window gives false.
   return msgevent.isok();
  }

 public static String InputBox(String message,String title,
			       String deftext,Image icon)
  {
   Dialog dal=new Dialog(CarnageHack.getFrame(),title,true);
   CHmessageboxEvent msgevent=new CHmessageboxEvent(dal);
   if (icon==null) icon=defaultIcon;

   dal.addWindowListener(msgevent);
   dal.add(new CHviewImage(icon),"West");

   Panel txt=new Panel();
   TextField ipt=new TextField(deftext,40);

   txt.add(new Label(message));
   txt.add(ipt);
   ipt.selectAll();
   dal.add(txt,"Center");

   txt=new Panel();
   Button button=new Button("OK");
   button.setActionCommand("OK");
   button.addActionListener(msgevent);
   txt.add(button);

   button=new Button("CANCEL");
   button.setActionCommand("CANCEL");
   button.addActionListener(msgevent);
   txt.add(button);
   dal.add(txt,"South");

   dal.pack();				// set size

   Toolkit tk=Toolkit.getDefaultToolkit();
   Dimension sz=dal.getSize();		// dialogs size
   Dimension scsz=tk.getScreenSize();
   dal.setLocation((scsz.width-sz.width)/2,(scsz.height-sz.height)/2);
   dal.show();				// show dialog
   // The text is read after the dialog closes; CANCEL or closing the window gives null.
   if (msgevent.isok()) return ipt.getText();
   return null;
  }

 public static boolean SplashBox(String title)
  {
   Dialog dal=new Dialog(CarnageHack.getFrame(),title,true);
   CHmessageboxEvent msgevent=new CHmessageboxEvent(dal);
   dal.setLayout(new BorderLayout());
   dal.addWindowListener(msgevent);

   Panel btn=new Panel();
   btn.add(new CHviewSplash());
   dal.add(btn,"Center");

   Panel buttons=new Panel();
   Button button=new Button("OK");
   button.setActionCommand("OK");
   button.addActionListener(msgevent);
   buttons.add(button);
   dal.add(buttons,"South");

   dal.pack();				// set size

   Toolkit tk=Toolkit.getDefaultToolkit();
   Dimension sz=dal.getSize();		// dialogs size
   Dimension scsz=tk.getScreenSize();
   dal.setLocation((scsz.width-sz.width)/2,(scsz.height-sz.height)/2);
   dal.show();				// show dialog
   return msgevent.isok();
  }
}
