/*
 * Runs a looping animated greeting display: a background thread keeps requesting repaints, and
 * paint draws the current mode's image plus line effects timed from the system clock. Key presses
 * step through the modes, and each step replaces the image and the MIDI player. The constructor
 * fills three text arrays and random coordinate tables once, then enters mode 0 by calling
 * keyPressed itself before starting the thread. keyPressed and paint share mode, image, player and
 * the timing fields modestart, musicstart and musiclen; modes 2, 3 and 4 also scroll one text
 * array upward.
 */
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

/**
 * Drawing coordinates and random tables stay within roughly 0 to 132, and paint clips to a
 * 127-pixel square, so every effect is laid out for a screen of about that size.
 */
public class MyCanvas extends Canvas implements Runnable
{
    /**
     * When this is 1, keyPressed creates the new player but does not start it.
     */
    int nosound=0;
    private MIDlet midlet;
    /**
     * run keeps looping only while this still refers to its own thread, so assigning another value
     * ends the loop; volatile makes that change visible to the looping thread.
     */
    volatile Thread runner = null;
    
    /**
     * Image, player and stream all belong to the current mode, and keyPressed closes and replaces
     * them on every switch.
     */
    Image image;
    Player player;
    InputStream is = null;

    /**
     * Scrolled by modes 2, 3 and 4 in that order. The leading empty entries keep the first real
     * line below the visible window when a scroll cycle begins.
     */
    String[] msg1,msg2,msg3;

    /**
     * Selects the image, music and effect: 0 to 3 in turn, or 4. It starts at -1 so the
     * constructor's keyPressed call increments it to 0.
     */
    int mode=0;
    long modestart=0;    
    /**
     * Time the player was last started; paint restarts the music once musiclen milliseconds have
     * passed since then.
     */
    long musicstart=0;

    long musiclen=0;
    /**
     * Milliseconds since the last mode switch. Each paint recomputes it and then may bend it with
     * a sine, so the bend never accumulates across frames.
     */
    long tick=0;
    int imageLoaded = 0;

    /**
     * Ray tables for mode 0, one slot per ray; paint reads m0starty and m0endy as the left and
     * right heights of each ray's path.
     */
    int m0cnt=270;
    int[] m0starty;
    int[] m0startx;
    int[] m0endy;
    int[] m0speed;

    /**
     * Edge endpoints for the mode 1 rays that fly outward from the centre.
     */
    int m1cnt=270;
    int[] m1x;
    int[] m1y;

    /**
     * Horizontal base positions for the mode 2 falling sprites.
     */
    int m2cnt=20;
    int[] m2pos;

    public MyCanvas(MIDlet midlet) 
    {
        this.midlet = midlet;
        Random rnd =new Random();
        int i,k;

	// Only 48 entries are assigned explicitly, so the fill loop is what makes the remaining 9 of
	// the 57 non-null empty strings.
	msg1=new String[57];
        for (i=0; i<msg1.length; i++) msg1[i]="";
        i=0;
        msg1[i]=""; i++;
        msg1[i]=""; i++;
        msg1[i]=""; i++;
        msg1[i]=""; i++;
        msg1[i]=""; i++;
        msg1[i]=""; i++;
        msg1[i]=""; i++;
        msg1[i]=""; i++;
        msg1[i]=""; i++;
        msg1[i]=""; i++;
        msg1[i]=""; i++;
        msg1[i]=""; i++;
        msg1[i]=""; i++;
        msg1[i]=""; i++;
        msg1[i]=""; i++;
        msg1[i]=""; i++;

        msg1[i]="HAPPY"; i++;
        msg1[i]="NEW YEAR"; i++;
        msg1[i]="2006!"; i++;
        msg1[i]=""; i++;
        msg1[i]="WE WISH YOU"; i++;

        msg1[i]="ALL THE BEST"; i++;
        msg1[i]="GOOD HEALTH"; i++;
        msg1[i]="BIG LUCK"; i++;
        msg1[i]="GREAT PARTIES"; i++;
        msg1[i]="SUPER RELEASES"; i++;
        msg1[i]="STYLISH PRODS"; i++;
        msg1[i]="BREATHTAKING.."; i++;
        msg1[i]="..INSPIRATION"; i++;

        msg1[i]=""; i++;
        msg1[i]="YEAH!!!"; i++;

        msg1[i]=""; i++;
        msg1[i]=""; i++;
        msg1[i]=""; i++;
        msg1[i]=""; i++;
        msg1[i]=""; i++;
        msg1[i]=""; i++;
        msg1[i]=""; i++;
        msg1[i]=""; i++;
        msg1[i]=""; i++;
        msg1[i]=""; i++;
        msg1[i]=""; i++;
        msg1[i]=""; i++;
        msg1[i]=""; i++;
        msg1[i]=""; i++;
        msg1[i]=""; i++;
        msg1[i]=""; i++;
        msg1[i]=""; i++;

        // 69 entries are assigned explicitly, and the other 31 of the 100 stay as the empty
        // strings set by the loop.
        msg2=new String[100];
        for (i=0; i<msg2.length; i++) msg2[i]="";
        i=0;
        msg2[i]=""; i++;        
        msg2[i]=""; i++;
        msg2[i]=""; i++;
        msg2[i]=""; i++;
        msg2[i]=""; i++;
        msg2[i]=""; i++;
        msg2[i]=""; i++;
        msg2[i]=""; i++;
        msg2[i]=""; i++;
        msg2[i]=""; i++;
        msg2[i]=""; i++;

	msg2[i]="NY"; i++;
        msg2[i]="GREETINGS"; i++;
        msg2[i]="ARE GOING TO"; i++;
        msg2[i]=""; i++;
        msg2[i]=""; i++;
        msg2[i]=""; i++;

        msg2[i]="FRIEND 01"; i++;
        msg2[i]="FRIEND 02"; i++;
        msg2[i]="FRIEND 03"; i++;
        msg2[i]="FRIEND 04"; i++;
        msg2[i]="FRIEND 05"; i++;
        msg2[i]="FRIEND 06"; i++;
        msg2[i]="FRIEND 07"; i++;
        msg2[i]="FRIEND 08"; i++;
        msg2[i]="CREW ALPHA"; i++;
        msg2[i]="CREW BETA"; i++;
        msg2[i]="FRIEND 09"; i++;
        msg2[i]="FRIEND 10"; i++;
        msg2[i]="FRIEND 11"; i++;
        msg2[i]="FRIEND 12"; i++;
        msg2[i]="FRIEND 13"; i++;
        msg2[i]="FRIEND 14"; i++;
        msg2[i]="FRIEND 15"; i++;
        msg2[i]="FRIEND 16"; i++;
        msg2[i]="FRIEND 17"; i++;
        msg2[i]="FRIEND 18"; i++;
        msg2[i]="FRIEND 19"; i++;
        msg2[i]="MEMBER FOUR"; i++;
        msg2[i]="FRIEND 20"; i++;
        msg2[i]="FRIEND 21"; i++;
        msg2[i]="FRIEND 22"; i++;
        msg2[i]="FRIEND 23"; i++;
        msg2[i]="CREW GAMMA"; i++;
        msg2[i]="FRIEND 24"; i++;
        msg2[i]="FRIEND 25"; i++;
        msg2[i]="FRIEND 26"; i++;
        msg2[i]="FRIEND 27"; i++;
        msg2[i]="FRIEND 28"; i++;
        msg2[i]="FRIEND 29"; i++;
        msg2[i]="FRIEND 30"; i++;
        msg2[i]="FRIEND 31"; i++;

        msg2[i]=""; i++;
        msg2[i]=""; i++;
        msg2[i]=""; i++;
        msg2[i]=""; i++;
        msg2[i]=""; i++;
        msg2[i]=""; i++;
        msg2[i]=""; i++;
        msg2[i]=""; i++;
        msg2[i]=""; i++;
        msg2[i]=""; i++;
        msg2[i]=""; i++;
        msg2[i]=""; i++;
        msg2[i]=""; i++;
        msg2[i]=""; i++;
        msg2[i]=""; i++;
        msg2[i]=""; i++;
        msg2[i]=""; i++;



        // 46 entries are assigned explicitly, and the other 9 of the 55 stay empty.
        msg3=new String[55];
        for (i=0; i<msg3.length; i++) msg3[i]="";
        i=0;

        msg3[i]=""; i++;
        msg3[i]=""; i++;
        msg3[i]=""; i++;
        msg3[i]=""; i++;
        msg3[i]=""; i++;
        msg3[i]=""; i++;
        msg3[i]=""; i++;
        msg3[i]=""; i++;
        msg3[i]=""; i++;

        msg3[i]="THIS NY INTRO"; i++;
        msg3[i]="WAS MADE BY"; i++;
        msg3[i]="COLLABORATION"; i++;

        msg3[i]=""; i++;
        msg3[i]="CREW ALPHA"; i++;
        msg3[i]="CREW BETA"; i++;
        msg3[i]="CREW GAMMA"; i++;
        msg3[i]=""; i++;
        msg3[i]="STUPID CODE"; i++;
        msg3[i]="MEMBER ONE"; i++;

        msg3[i]=""; i++;
        msg3[i]="KHOOL GFX"; i++;
        msg3[i]="MEMBER TWO"; i++;
        msg3[i]="MEMBER THREE"; i++;
        msg3[i]="MEMBER ONE"; i++;
        msg3[i]="MEMBER FOUR"; i++;

        msg3[i]=""; i++;
        msg3[i]="MUSIC"; i++;
        msg3[i]="MEMBER ONE"; i++;
        msg3[i]="MEMBER FOUR"; i++;

        msg3[i]=""; i++;
        msg3[i]="SEE YOU"; i++;
        msg3[i]="AT 2006th"; i++;
        msg3[i]="DEMOPARTIES"; i++;

        msg3[i]=""; i++;
        msg3[i]="!!!"; i++;

        msg3[i]=""; i++;        
        msg3[i]=""; i++;
        msg3[i]=""; i++;
        msg3[i]=""; i++;
        msg3[i]=""; i++;
        msg3[i]=""; i++;
        msg3[i]=""; i++;
        msg3[i]=""; i++;
        msg3[i]=""; i++;
        msg3[i]=""; i++;
        msg3[i]=""; i++;




        // Start and end heights fall in 0 to 95, start x in 0 to 127, and speed in 4 to 14,
        // because the float is below 1 and the cast truncates.
        m0starty=new int[m0cnt];
        m0startx=new int[m0cnt];
        m0endy=new int[m0cnt];
        m0speed=new int[m0cnt];
        for (k=0; k<m0cnt; k++) {
            m0starty[k]=(int)(96.0*rnd.nextFloat());
            m0endy[k]=(int)(96.0*rnd.nextFloat());
            m0startx[k]=(int)(128.0*rnd.nextFloat());
            m0speed[k]=(int)(4.0+11.0*rnd.nextFloat());
        }

        m1x=new int[m1cnt];
        m1y=new int[m1cnt];
        // k % 4 spreads the endpoints over the four edges in turn: top, bottom, left and right.
        // With 270 rays that puts 68 on the top and bottom edges and 67 on each side.
        for (k=0; k<m1cnt; k++) {
            if (k % 4==0) {m1y[k]=0;            m1x[k]=(int)(127.0*rnd.nextFloat());}
            if (k % 4==1) {m1y[k]=127;          m1x[k]=(int)(127.0*rnd.nextFloat());}
            if (k % 4==2) {m1x[k]=0;            m1y[k]=(int)(127.0*rnd.nextFloat());}
            if (k % 4==3) {m1x[k]=127;          m1y[k]=(int)(127.0*rnd.nextFloat());}
        }


        m2pos=new int[m2cnt];
        for (i=0; i<m2cnt; i++) 
            m2pos[i]=(int)(127.0*rnd.nextFloat());


        // Must run before the thread starts so that the first paint already finds mode 0, its
        // image and its timestamps. Key code 0 is not KEY_NUM6, so there is no jump to mode 4.
        mode=-1; keyPressed(0);
        runner = new Thread(this);
        runner.start();
    }

    /**
     * No sleep separates the repaint requests, so they are issued as fast as the loop spins;
     * repaint only queues a paint.
     */
    public void run() {
        Thread t=Thread.currentThread();
        while (runner == t) repaint();
    }

    /**
     * Every key advances the mode; only the 6 key has a special effect. The constructor also calls
     * this method to set up the first mode.
     */
    protected void keyPressed (int keyCode) 
    { 
        String imagename=null;
        String midiname=null;
        // Modes cycle 0 to 3. Pressing '6' while moving into mode 1 jumps to the
        // hidden mode 4 instead, and the next key from 4 wraps to (4+1)%4 = 1.
        mode++; mode%=4;
        if ((mode==1) && (keyCode==KEY_NUM6)) mode=4;  //'6' skip ahead

        // Each branch picks a background image, a MIDI resource and that track's repeat period in
        // milliseconds; modes 1 to 3 share one MIDI file.
        if (mode==0) { imagename="/title.png";  midiname="/title.mid";  musiclen=12000; }
        if (mode==1) { imagename="/mitle.png";  midiname="/mitle.mid";  musiclen=97000; }
        if (mode==2) { imagename="/logo1.png";   midiname="/mitle.mid";  musiclen=97000; }
        if (mode==3) { imagename="/logo2.png";   midiname="/mitle.mid";  musiclen=97000; }
        if (mode==4) { imagename="/hide.png";   midiname="/hide.mid";  musiclen=95000; }

        // The old player and its stream are closed first. Failures are ignored so the switch still
        // goes ahead.
        try {if (player!=null) player.close();} catch(Exception e){}
        try {if (is!=null) is.close();} catch(Exception e){}
        // References are dropped before gc so the old image and player can be reclaimed before the
        // new ones are loaded.
        image=null; is=null; player=null; System.gc();

        // If the image fails to load, image stays null.
        try {image=Image.createImage(imagename);} catch(Exception ex){} 
        is=getClass().getResourceAsStream(midiname);
        // If the stream or player cannot be created, player stays null, and the start below fails
        // inside its own try, so the mode still changes without sound.
        try {player=Manager.createPlayer(is,"audio/midi"); }
        catch(Exception e) {}
        if (nosound!=1)
        try {player.start();} 
        catch (Exception e) { }


        // Both clocks reset together, so tick restarts at 0 and the music timer counts from this
        // switch.
        modestart=System.currentTimeMillis();
        musicstart=modestart;
    }

    protected void paint( Graphics g ) 
    {
        int i, j, k,x,y;
        g.setClip(0,0,127,127);


        //music repeat-----------------------------------------------------------------
        tick=System.currentTimeMillis()-modestart;
        // Restarts the player once its period has passed; a player that has reached the end of its
        // media plays again from the beginning. In mode 0, for example, this happens about every
        // 12000 ms.
        if (System.currentTimeMillis()-musicstart > musiclen)
        {
            try {player.start();} catch (Exception e){}
            musicstart=System.currentTimeMillis();
        }
        //----------------------------------------------------------------projector

        g.drawImage(image,0,0,Graphics.TOP|Graphics.LEFT);



        


        //rays in 000-------------------------------------------------------------- title

        if (mode==0)
        {
            // Adds up to ±350 ms with a period of about 3770 ms (2π·600), so the rays speed up and
            // slow down rather than move steadily.
            tick+=(int)(350*Math.sin(tick/600.0));
            for (i=0; i<m0cnt; i++)
            {
                // dd is the ray's progress, from 0 to 1999, along its path. The i*2000/270 term
                // staggers the rays evenly; ray 135, for example, is offset by 1000. x runs from
                // -5 at dd=0 to 132 at dd=2000, and y blends from the start height to the end
                // height.
                int dd=(int)(((i*2000)/m0cnt+tick)%2000);
                g.setColor(255,255,255);
    
                // One ray in ten, 27 of the 270, is red and 90 units long instead of 70. It is
                // drawn as two lines whose trailing ends sit 3 px above and below and meet at the
                // leading end, giving a thin wedge.
                if (i%10==0)
                {
                    g.setColor(255,0,0);
                    g.drawLine((dd*132+(2000-dd)*-5)/2000, 3+(dd*m0endy[i]+(2000-dd)*m0starty[i])/2000,
                              ((dd+90)*132+(2000-dd-90)*-5)/2000, ((dd+90)*m0endy[i]+(2000-dd-90)*m0starty[i])/2000);

                    g.drawLine((dd*132+(2000-dd)*-5)/2000, -3+(dd*m0endy[i]+(2000-dd)*m0starty[i])/2000,
                              ((dd+90)*132+(2000-dd-90)*-5)/2000, ((dd+90)*m0endy[i]+(2000-dd-90)*m0starty[i])/2000);

                }
                else
                g.drawLine((dd*132+(2000-dd)*-5)/2000, (dd*m0endy[i]+(2000-dd)*m0starty[i])/2000,
                          ((dd+70)*132+(2000-dd-70)*-5)/2000, ((dd+70)*m0endy[i]+(2000-dd-70)*m0starty[i])/2000);
            }
        }

        //rays out 111-------------------------------------------------------------- mitle
        if (mode==1)
        {
	    int x0=64, y0=64;
            tick+=(int)(350*Math.sin(tick/600.0));

            for (k=0; k<m1cnt; k++)
            {   
                // 1200/m1cnt is 4 in integer arithmetic, so ray k is offset by 4k (0 to 1076).
                // Each segment covers 120 of the 1200 units, or a tenth of the way from the centre
                // (64,64) to its edge point.
                int dd=(int)((tick + ((1200/m1cnt)*k))%1200);
                g.setColor(200,200,200);
                if (k%10==0) g.setColor(255,0,0);
                g.drawLine( ((1200-dd)*x0+dd*m1x[k])/1200, ((1200-dd)*y0+dd*m1y[k])/1200,
                          ((1200-dd-120)*x0+(dd+120)*m1x[k])/1200, ((1200-dd-120)*y0+(dd+120)*m1y[k])/1200  );
            }

            // Seven rings of eight points with radii 15 to 75, and each ring's phase is shifted by
            // 350j. Using different periods for x (3400) and y (3137) distorts the circles over
            // time, and every point is joined to four spots 4 px from the centre.
            for (j=0; j<7; j++)
                for (i=0; i<8; i++)
                {
                    x=64+(int)((15+j*10)*Math.sin(2*Math.PI*i/8.0-(tick+j*350)/3400.0));
                    y=64+(int)((15+j*10)*Math.cos(2*Math.PI*i/8.0-(tick+j*350)/3137.0));
                    g.setColor(255,255,255);
                    g.drawLine(68, 64, x,y);
                    g.drawLine(60, 64, x,y);
                    g.drawLine(64, 68, x,y);
                    g.drawLine(64, 60, x,y);
                }
        }

        //lasys 222-------------------------------------------------------------------- logo1
        if (mode==2) 
        {
            tick+=(int)(350*Math.sin(tick/600.0));
            for (i=0; i<m2cnt; i++)
            {
                    // Sprite i advances at (1 + i/20) times tick in integer steps, so sprite 10
                    // moves 1.5 times as fast as sprite 0. y runs from -8 to 136 over 7000 units,
                    // which starts and ends off-screen and hides the wrap.
                    int dd=(int)((i*7000/m2cnt + (tick+tick*i/m2cnt))%7000);
                    // The sprite sways up to 9 px either side of its base position.
                    x=m2pos[i]+(int)(9*Math.sin(tick/330.0+i/4.0));
                    y=(dd*136+(7000-dd)*-8)/7000;
                    g.setColor(255,255,255);

                    // Even sprites spin one way and odd ones the other. Each is six lines (j = 2
                    // to 7) through its centre, with half-length 1.8j and angles about 0.9 rad
                    // apart.
                    if (i%2==0)
                    {
                        for (j=2; j<8; j++)
                        {
                            int lx=(int)(1.80*j*Math.sin(j*6.29/7.0+i/5.0+tick/600.0));
                            int ly=(int)(1.80*j*Math.cos(j*6.29/7.0+i/5.0+tick/600.0));
                            g.drawLine(x+lx,y+ly, x-lx,y-ly);
                        }
                    }
                    else
                    {
                        for (j=2; j<8; j++)
                        {
                            int lx=(int)(1.80*j*Math.sin(j*6.29/7.0+i/5.0-tick/600.0));
                            int ly=(int)(1.80*j*Math.cos(j*6.29/7.0+i/5.0-tick/600.0));
                            g.drawLine(x+lx,y+ly, x-lx,y-ly);
                        }
                    }

                    // A 3-pixel red cross marks the sprite's centre.
                    g.setColor(255,0,0);
                    g.drawLine(x-1,y, x+1,y);
                    g.drawLine(x,y-1, x,y+1);
            }

            Font f=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL);
            int xx=0; int linespan=16;
            // Scroll offset: over each 35000 ms the text rises by linespan*length/2, which for 57
            // lines is 456 px, then it jumps back to 0.
            int yy=(int)((0-(linespan*msg1.length*(tick%35000)/35000))/2);
	    for (i=0; i<msg1.length; i++) 
            {
               // Only lines whose top lies between -16 and 144 are drawn; the rest are skipped.
               if ((i*linespan+yy>-(linespan)) && (i*linespan+yy<9*linespan))
               {
                  // Centres on x=64 using the small system font's width, and four black copies
                  // offset by one pixel form an outline behind the white text.
                  int letlen=f.stringWidth(msg1[i]);
                  g.setColor(0,0,0);
                  g.drawString(msg1[i], xx+64-letlen/2+1,yy+linespan*i,0); 
                  g.drawString(msg1[i], xx+64-letlen/2-1,yy+linespan*i,0);
                  g.drawString(msg1[i], xx+64-letlen/2,yy+linespan*i+1,0);
                  g.drawString(msg1[i], xx+64-letlen/2,yy+linespan*i-1,0);
                  g.setColor(255,255,255);
                  g.drawString(msg1[i], xx+64-letlen/2,yy+linespan*i,0);
                }
            }
        }

        


        //rays out quads 333---------------------------------------------------- logo2
        if (mode==3)
        {
            // Draws 29 concentric rotating squares around (38,60), with corner distance 5j from 5
            // to 145.
            int x0=38, y0=60;
	    long tklocal=tick;
            // Picks which residue of j mod 5 is red, changing every 2000 ms, so every fifth square
            // is highlighted and the highlight moves outward in steps.
            int dd=(int)((tick/2000)%5);
            for (j=1; j<30; j++)
            {
                g.setColor(200,200,200);
                if (j%5==dd) g.setColor(255,0,0);

                // The rotation is 100j·sin(tick/3327) in units where 8000 is a full turn, so outer
                // squares twist further. For example, j=20 at the sine's peak gives 2000, a
                // quarter turn.
                tklocal=(int)(100*j*Math.sin(tick/3327.0));
                g.drawLine(x0+(int)(5*j*Math.sin(0.0+2*Math.PI*tklocal/8000.0)),y0+(int)(5*j*Math.cos(0.0+2*Math.PI*tklocal/8000.0)),
                           x0+(int)(5*j*Math.sin(Math.PI/2.0+2*Math.PI*tklocal/8000.0)),y0+(int)(5*j*Math.cos(Math.PI/2.0+2*Math.PI*tklocal/8000.0)));


                g.drawLine(x0+(int)(5*j*Math.sin(Math.PI/2.0+2*Math.PI*tklocal/8000.0)),y0+(int)(5*j*Math.cos(Math.PI/2.0+2*Math.PI*tklocal/8000.0)),
                           x0+(int)(5*j*Math.sin(Math.PI+2*Math.PI*tklocal/8000.0)),y0+(int)(5*j*Math.cos(Math.PI+2*Math.PI*tklocal/8000.0)));


                g.drawLine(x0+(int)(5*j*Math.sin(Math.PI+2*Math.PI*tklocal/8000.0)),y0+(int)(5*j*Math.cos(Math.PI+2*Math.PI*tklocal/8000.0)),
                           x0+(int)(5*j*Math.sin(Math.PI*1.5+2*Math.PI*tklocal/8000.0)),y0+(int)(5*j*Math.cos(Math.PI*1.5+2*Math.PI*tklocal/8000.0)));

                g.drawLine(x0+(int)(5*j*Math.sin(Math.PI*1.5+2*Math.PI*tklocal/8000.0)),y0+(int)(5*j*Math.cos(Math.PI*1.5+2*Math.PI*tklocal/8000.0)),
                           x0+(int)(5*j*Math.sin(       0+2*Math.PI*tklocal/8000.0)),y0+(int)(5*j*Math.cos(        0+2*Math.PI*tklocal/8000.0)));

            }

            Font f=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL);
            int xx=0; int linespan=16;
            // Unlike modes 0 to 2, tick is not bent here, so this scroll is steady: 16*100/2 = 800
            // px per 55000 ms.
            int yy=(int)((0-(linespan*msg2.length*(tick%55000)/55000))/2);
	    for (i=0; i<msg2.length; i++) 
            {
               if ((i*linespan+yy>-(linespan)) && (i*linespan+yy<9*linespan))
               {
                  int letlen=f.stringWidth(msg2[i]);
                  g.setColor(0,0,0);
                  g.drawString(msg2[i], xx+64-letlen/2+1,yy+linespan*i,0); 
                  g.drawString(msg2[i], xx+64-letlen/2-1,yy+linespan*i,0);
                  g.drawString(msg2[i], xx+64-letlen/2,yy+linespan*i+1,0);
                  g.drawString(msg2[i], xx+64-letlen/2,yy+linespan*i-1,0);
                  g.setColor(255,255,255);
                  g.drawString(msg2[i], xx+64-letlen/2,yy+linespan*i,0);
                }
            }
        }

        //hidden part 444------------------------------------------------------------- hide
        if (mode==4)
        {
            // Draws 36 red lines from y=1 to y=126, with brightness rising from 15 to 225. Each
            // end's x follows its own sine (periods 5000 and 7000), so the lines tilt, and the
            // rate factor (36+j)/36, from 1 to about 1.97, makes later lines move faster.
            for (j=0; j<36; j++)
            {
                g.setColor(15+j*6,0,0);
                int xa=(int)(64+62*Math.sin(   j/4.7+ (36+j)/36.0*tick/5000.0 ));
                int xb=(int)(64+62*Math.sin(   j/4.7+ (36+j)/36.0*tick/7000.0));
                g.drawLine(xa, 1, xb, 126);
            }


            Font f=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL);
            int xx=0; int linespan=16;
            // 55 lines give a rise of 440 px per 35000 ms, again with an unbent tick.
            int yy=(int)((0-(linespan*msg3.length*(tick%35000)/35000))/2);
	    for (i=0; i<msg3.length; i++) 
            {
               if ((i*linespan+yy>-(linespan)) && (i*linespan+yy<9*linespan))
               {
                  int letlen=f.stringWidth(msg3[i]);
                  g.setColor(0,0,0);
                  g.drawString(msg3[i], xx+64-letlen/2+1,yy+linespan*i,0); 
                  g.drawString(msg3[i], xx+64-letlen/2-1,yy+linespan*i,0);
                  g.drawString(msg3[i], xx+64-letlen/2,yy+linespan*i+1,0);
                  g.drawString(msg3[i], xx+64-letlen/2,yy+linespan*i-1,0);
                  g.setColor(255,255,255);
                  g.drawString(msg3[i], xx+64-letlen/2,yy+linespan*i,0);
                }
            }
        }

    }


}
