/*
 * A debug-logging switch plus static checks that turn integer codes into booleans: nonzero counts
 * as online or alive, 0 as ok, and 2001 as already.
 */
package com.lornetro.guanlin.milink.kuangjia;

import android.util.Log;

public abstract class MyIsOK {
  /**
   * isopen starts true; L writes at info level under tag "ting" only while it stays true.
   */
  boolean isopen=true;
  /*
  *输出打印值
  * */
    public void L(String Key,String value){
            if(isopen){
                Log.i("ting","way="+Key+",shuzi="+value);
            }

    }

    /**
     * Any nonzero value, negative ones included, counts as online; only 0 gives false.
     */
    public  static  boolean getwayIsOline(long extra){
        if (extra!=0){
            return  true;
        }else{
            return  false;
        }
    }

    public static  boolean isAlive(int isOk){
        if (isOk!=0){
            return  true;
        }else{
            return  false;
        }
    }

    /**
     * Matches only 2001. For example, 2001 passes isAlready and isAlive but fails isOk, which
     * accepts only 0.
     */
    public static  boolean isAlready(int isOk){
        if (isOk==2001){
            return  true;
        }else{
            return  false;
        }
    }
    public static  boolean isOk(int isOk){
        if (isOk==0){
            return  true;
        }else{
            return  false;
        }
    }
}
