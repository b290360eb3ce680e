import org.junit.Test;
public class SmokeTmpTest {
    @Test public void smoke() throws Exception {
        Phone p = Phone.boot();
        int last=-1;
        long end=System.currentTimeMillis()+20000;
        boolean pressed=false;
        while(System.currentTimeMillis()<end){
            int s=p.getInt("GameContext.state");
            if(s!=last){System.out.println("STATE "+s+" t="+System.currentTimeMillis()%100000);last=s;}
            if(s==2&&!pressed){p.press(-6);pressed=true;}
            Thread.sleep(20);
        }
        p.exit();
    }
}
