import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Starts the demo: shows one MyCanvas, and stops it when the phone closes the MIDlet.
 */
public class MyMidlet extends MIDlet
{
    MyCanvas canvas = null;

    protected void startApp()
    {
        // startApp runs again after a pause; the canvas is made only the first time.
        if (canvas==null) canvas=new MyCanvas(this);
        Display.getDisplay(this).setCurrent(canvas);
    }

    protected void pauseApp() { }

    protected void destroyApp(boolean unconditional)
    {
        if (canvas==null) return;
        canvas.runner=null;
        try {if (canvas.player!=null) canvas.player.close();} catch(Exception e){}
    }
}
