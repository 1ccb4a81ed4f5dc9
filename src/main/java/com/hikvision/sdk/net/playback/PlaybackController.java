/*
 * Plays a local recorded video file through the shared Player instance on one allocated port,
 * reports events to an OnVMSNetSDKBusiness callback, and can save a JPEG snapshot of the current
 * frame. playVideo claims a port, registers this object for the file-index, file-end and display
 * callbacks, opens the file and starts rendering into a SurfaceView; stopVideo releases the port
 * and resets all state. Three fields carry the session: playerPort (-1 when nothing is open,
 * checked by every operation), playState (0 idle, 2 once a frame has been shown or playback
 * resumed, 4 paused) and callback. capture2 works only in state 2 and writes the snapshot through
 * the pictureFile field shared by its file helpers.
 */
package com.hikvision.sdk.net.playback;

import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.hikvision.sdk.net.business.OnVMSNetSDKBusiness;
import com.hikvision.sdk.utils.CNetSDKLog;
import com.hikvision.sdk.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;

import org.MediaPlayer.PlayM4.Player;
import org.MediaPlayer.PlayM4.PlayerCallBack;

/**
 * 回放SDK实现逻辑
 **/
public class PlaybackController implements PlayerCallBack.PlayerDisplayCB, PlayerCallBack.PlayerFileRefCB,
        PlayerCallBack.PlayerPlayEndCB {

    /**
     *  播放库端口号
     */
    private int playerPort = -1;

    /**
     *  播放回调
     */
    private OnVMSNetSDKBusiness callback;

    /**
     * 剩余空间默认256M
     */
    private int minRemainSize = 0x10000000;

    /**
     *  资源播放窗口回放播放请求状态记录
     */
    private int playState = 0;

    /**
     * 默认构造函数
     */
    public PlaybackController() {
        playState = 0;
    }

    /**
     * 方法介绍: 播放本地回放文件
     * @param videoPath 视频文件
     * @param surfaceView 视频播放窗口
     * @param callback 播放回调
     */
    public void playVideo(String videoPath, SurfaceView surfaceView, OnVMSNetSDKBusiness callback) {
        // Input checks run before any player call, so no port is taken; failures here and below
        // report through the callback argument, since the field is only assigned later.
        if(TextUtils.isEmpty(videoPath)||surfaceView == null){
            CNetSDKLog.error( "-->playVideo fail! videoPath or surfaceHolder is null");
            if(callback!=null){
                callback.onFailure();
            }
            return ;
        }
        // Only state 2 blocks a restart; that state is set by the first displayed frame, so a call
        // made before any frame arrives, or while paused in state 4, passes and the earlier
        // session is stopped next.
        if (2 == this.playState) {
            CNetSDKLog.error("-->\u5904\u4e8e\u64ad\u653e\u72b6\u6001\u65e0\u6cd5\u518d\u6b21\u5f00\u59cb\u56de\u653e");
            if(callback!=null){
                callback.onFailure();
            }
            return;
        }
        if (-1 != this.playerPort)
        {
            // stopVideo clears callback and playState, so it must run before the new callback is
            // stored on the next line.
            stopVideo();
        }
        this.callback = callback;
        int nPort = Player.getInstance().getPort();
        // No port was allocated, so there is nothing to release and the method only reports
        // failure.
        if (-1 == nPort)
        {
            CNetSDKLog.error("playVideo fail! Player getPort is -1");
            if(callback!=null){
                callback.onFailure();
            }
            return;
        }
        // 设置文件索引回调函数
        if (!Player.getInstance().setFileRefCB(nPort, this))
        {
            CNetSDKLog.error("playVideo failed! Port=" + nPort + " ,setFileRefCB() ErrorCode is = " +Player.getInstance().getLastError(nPort));
            // Before the file is opened, freeing the port is the only cleanup needed; playerPort
            // is still -1 at this point, so no other method will touch this port.
            Player.getInstance().freePort(nPort);
            if(callback!=null){
                callback.onFailure();
            }
            return;
        }
        // 设置文件结束回调函数
        if (!Player.getInstance().setFileEndCB(nPort, this))
        {
            CNetSDKLog.error("playVideo failed! Port=" + nPort + " ,setFileEndCB() ErrorCode is = " +Player.getInstance().getLastError(nPort));
            Player.getInstance().freePort(nPort);
            if(callback!=null){
                callback.onFailure();
            }
            return;
        }

        if (!Player.getInstance().openFile(nPort, videoPath))
        {
            CNetSDKLog.error("playVideo failed! Port=" + nPort + " ,openFile() ErrorCode is = " +Player.getInstance().getLastError(nPort));
            Player.getInstance().freePort(nPort);
            if(callback!=null){
                callback.onFailure();
            }
            return;
        }

        // 设置各类私有数据的渲染
        Player.getInstance().renderPrivateData(nPort, 1, 0);
        Player.getInstance().renderPrivateData(nPort, 2, 0);
        Player.getInstance().renderPrivateData(nPort, 4, 0);
        Player.getInstance().renderPrivateData(nPort, 8, 0);
        Player.getInstance().renderPrivateData(nPort, 16, 0);
        Player.getInstance().renderPrivateData(nPort, 32, 0);

        // 设置回放显示回调函数
        if (!Player.getInstance().setDisplayCB(nPort, this))
        {
            CNetSDKLog.error("playVideo failed! Port=" + nPort + " ,setDisplayCB() ErrorCode is = " +Player.getInstance().getLastError(nPort));
            // Once the file is open, failure paths also call closeFile before freePort.
            Player.getInstance().closeFile(nPort);
            Player.getInstance().freePort(nPort);
            if(callback!=null){
                callback.onFailure();
            }
            return;
        }

        // 开启回放播放
        if (!Player.getInstance().play(nPort, surfaceView.getHolder()))
        {
            CNetSDKLog.error("playVideo failed! Port=" + nPort + " ,play() ErrorCode is = " +Player.getInstance().getLastError(nPort));
            Player.getInstance().closeFile(nPort);
            Player.getInstance().freePort(nPort);
            if(callback!=null){
                callback.onFailure();
            }
            return;
        }
        // The port is recorded only after play succeeds; until then onDisplay and onPlayEnd
        // compare against -1 and ignore events from nPort.
        this.playerPort = nPort;
        CNetSDKLog.info("\u63a5\u4e0b\u6765\u5c06\u7531\uff1aPlayerPort="+ this.playerPort+"\u7ed9\u60a8\u64ad\u653e\u672c\u5730\u5f55\u50cf\u89c6\u9891");
    }

    /**
     *  声音开关切换
     */
    public boolean setSoundEnabled(boolean enable) {
        int nPort = this.playerPort;

        if (-1 == nPort)
        {
            CNetSDKLog.error("Current PlayerPort is -1, openAudio invalid!");
            return false;
        }

        // playSound is bound to this port while stopSound takes no port argument; true is returned
        // only when the requested call succeeds.
        if(enable){
            if (!Player.getInstance().playSound(nPort))
            {
                CNetSDKLog.error("playSound failed! Port=" + nPort + "\uff0cErrorCode = " +Player.getInstance().getLastError(nPort));
                return false;
            }
        }else{
            if (!Player.getInstance().stopSound())
            {
                CNetSDKLog.error("stopSound failed! Port=" + nPort + "\uff0cErrorCode = " +Player.getInstance().getLastError(nPort));
                return false;
            }
        }

        CNetSDKLog.info("\u58f0\u97f3\u64cd\u4f5c success! playerPort="+ nPort);

        return true;
    }

    /**
     * 方法介绍: 暂停播放
     */
    public boolean pause2() {
        if(-1 == this.playerPort)
        {
            CNetSDKLog.error("Current PlayerPort is -1, pause invalid!");
            return  false;
        }

        // pause2 passes 1 and resume2 passes 0 to the same pause call; state 4 then makes capture2
        // refuse and lets playVideo start a new session.
        if (!Player.getInstance().pause(this.playerPort, 1))
        {
            CNetSDKLog.error("MediaPlayer pause fail! playerPort=" + playerPort +"pause() ErrorCode="+Player.getInstance().getLastError(playerPort));
            return false;
        }

        CNetSDKLog.error("MediaPlayer pausing play! playerPort="+ playerPort);
        this.playState = 4;
        return true;
    }

    /**
     * 方法介绍: 继续播放
     */
    public boolean resume2() {
        if(-1 == this.playerPort)
        {
            CNetSDKLog.error("Current PlayerPort is -1, resume invalid!");
            return  false;
        }

        if(!Player.getInstance().pause(playerPort, 0))
        {
            CNetSDKLog.error( "  resume fail! playerPort="+ playerPort+ "resume() ErrorCode="+Player.getInstance().getLastError(playerPort));
            return false;
        }
        // Setting state 2 directly means onDisplay does not call onSuccess again after a resume.
        this.playState = 2;
        CNetSDKLog.info( "  resume play! playerPort="+ playerPort);

        return true;
    }

    /**
     * 方法介绍: 窗口切换
     * @return 是否切换成功
     */
    public boolean setVideoWindow2(SurfaceHolder localHolder) {
        if(-1 == this.playerPort)
        {
            CNetSDKLog.error("Current PlayerPort is -1, setVideoWindow invalid!");
            return  false;
        }

        // Moves rendering of the open port to another SurfaceHolder without reopening the file.
        if(!Player.getInstance().setVideoWindow(playerPort, 0, localHolder))
        {
            CNetSDKLog.error("  setVideoWindow fail! playerPort="+ playerPort+ "setVideoWindow() ErrorCode="+Player.getInstance().getLastError(playerPort));
            return  false;
        }

        return true;
    }

    /**
     * 方法介绍: 获取播放的视频文件总时长
     * @return 播放的视频文件总时长，失败时为-1
     */
    public long getTotalTime() {
        if(-1 == this.playerPort)
        {
            CNetSDKLog.error("Current PlayerPort is -1, getTotalTime invalid!");
            return  -1;
        }

        long totaltime = Player.getInstance().getFileTime(playerPort);
        // -1 is returned both when no port is open and when getFileTime fails, so callers cannot
        // tell the two apart from the value.
        if(-1 == totaltime)
        {
            CNetSDKLog.error( "MediaPlayer getTotalTime fail! playerPort="+ playerPort+ "getFileTime() ErrorCode="+Player.getInstance().getLastError(playerPort));
        }
        return  totaltime;
    }

    /**
     * 方法介绍: 拖动到播放的位置,通过进度条来影响对应的视频回放界面
     * @param ratio 进度条的位置
     */
    public boolean setPlayTime(double ratio) {
        if(-1 == this.playerPort)
        {
            CNetSDKLog.error("Current PlayerPort is -1, setPlayTime invalid!");
            return  false;
        }
        long total_time = getTotalTime();
        long seek_time = (long)(total_time*ratio);
        // seek_time is only a guard: a ratio of 0 or less, or a total time of 0 or -1, makes it
        // non-positive and the seek is refused before frames are queried.
        if(seek_time<=0){
            return false;
        }
        int tTotal = Player.getInstance().getFileTotalFrames(playerPort);
        // The target is a frame index truncated toward zero: with 1000 total frames and ratio
        // 0.2599, 259.9 becomes frame 259.
        int position = (int)((double)tTotal * ratio);

        if(!Player.getInstance().setCurrentFrameNum(playerPort, position))
        {
            CNetSDKLog.error( "MediaPlayer setCurrentFrameNum fail! playerPort="+ playerPort+ "setCurrentFrameNum() ErrorCode="+Player.getInstance().getLastError(playerPort));
            return false;
        }
        return true;
    }

    /**
     * 方法介绍: 获得当前播放位置
     * @return 当前播放位置时长，失败时为-1
     */
    public int getPlayedTime2() {
        if(-1 == this.playerPort)
        {
            CNetSDKLog.error("Current PlayerPort is -1, getPlayedTime invalid!");
            return  -1;
        }
        // The library value is passed through unchecked.
        return Player.getInstance().getPlayedTime(playerPort);
    }

    @Override
    public void onFileRefDone(int nPort){

    }
    /**
     *  单个回放结束回调函数
     * 方法介绍: 对于单个回放的结束事件进行回调处理
     */
    @Override
    public void onPlayEnd(int nPort){
        // Events from any other port, including those arriving before playVideo records its port,
        // are ignored.
        if (nPort == this.playerPort){
            if(callback!=null){
                // The status is reported before stopVideo, which sets callback to null.
                callback.onStatusCallback(256);
            }
            CNetSDKLog.info("PlayerPort="+nPort+"\u7684\u672c\u5730\u89c6\u9891\u64ad\u653e\u7ed3\u675f\uff01");
            stopVideo();
        }
    }

    /**
     * 显示回调函数
     * 方法介绍: 视频回放监听器
     * @param   nPort 指定的播放端口号,每一个播放的窗口的端口号都不同
     */
    @Override
    public void onDisplay(int nPort, byte[] pBuf, int nSize, int nWidth, int nHeight, int nStamp, int nType, int nReceaverd){
        if (nPort == this.playerPort){
            if(callback!=null){
                // Runs for every frame but calls onSuccess once per session, on the first frame
                // seen while state is not 2; with no callback the state never moves to 2 here, so
                // capture2 stays refused unless resume2 is called.
                if(playState != 2){
                    playState = 2;
                    callback.onSuccess(true);
                    CNetSDKLog.info("PlayerPort="+nPort+"\u6b63\u5728\u4e3a\u60a8\u64ad\u653e\u672c\u5730\u89c6\u9891\u4e2d\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7");
                }
            }
        }
    }

    /**
     * 方法介绍: 停止播放视频
     */
    public void stopVideo() {
        int nPort = this.playerPort;
        if (-1 == nPort)
        {
            CNetSDKLog.error("Current PlayerPort is -1, stopVideo invalid!");
            return;
        }

        // Each release step runs even if the one before fails, and the fields below are reset
        // regardless, so the object ends idle once a port was open.
        if (!Player.getInstance().stop(nPort))
        {
            CNetSDKLog.error("stop() failed! \u64ad\u653e\u5e93\u7aef\u53e3\u53f7\u662f" + nPort + ",mErrorCode is "+Player.getInstance().getLastError(nPort));
        }
        if (!Player.getInstance().closeFile(nPort))
        {
            CNetSDKLog.error("closeFile() failed! \u64ad\u653e\u5e93\u7aef\u53e3\u53f7\u662f" + nPort + ",mErrorCode is "+Player.getInstance().getLastError(nPort));
        }
        if (!Player.getInstance().freePort(nPort))
        {
            CNetSDKLog.error("MediaPlayer freePort() failed! \u64ad\u653e\u5e93\u7aef\u53e3\u53f7\u662f" + nPort + ",mErrorCode is "+Player.getInstance().getLastError(nPort));
        }
        CNetSDKLog.error( "\u64ad\u653e\u5e93\u7aef\u53e3\u53f7\uff1a" + nPort + "\uff0c\u91ca\u653e\u6210\u529f");
        this.playerPort = -1;
        this.callback = null;
        this.playState = 0;
    }

    /**
     * 获取图片的数据信息
     */
    private byte[] getPictureJpeg()
    {
        byte[] mJpeg = null;
        ByteBuffer mJpegBuffer;
        // Every failure returns an empty array, never null, which capture2 tests by length.
        if (-1 == playerPort)
        {
            CNetSDKLog.error( "Playback::getPictureOnJPEG()-->mPlayerPort is Unavailable");
            return  new byte[0];
        }

        int mPanoramaJPEG_Buf_Size = 0;
        // The size from getPictureSize2 serves as the capacity of the buffer handed to getJPEG.
        mPanoramaJPEG_Buf_Size = getPictureSize2();
        if ( 0 >= mPanoramaJPEG_Buf_Size)
        {
            return  new byte[0];
        }

        try
        {
            mJpeg = new byte[mPanoramaJPEG_Buf_Size];
        } catch (OutOfMemoryError e)
        {
            e.printStackTrace();
            return  new byte[0];
        }

        Player.MPInteger mRealLen = new Player.MPInteger();
        // getJPEG fills mJpeg and stores the number of bytes actually used in mRealLen.
        if (!Player.getInstance().getJPEG(playerPort, mJpeg, mPanoramaJPEG_Buf_Size, mRealLen) )
        {
            CNetSDKLog.error( "Playback::getPictureOnJPEG()-->getJPEG() return false\uff0cerrorCode is P"+Player.getInstance().getLastError(playerPort));
            return  new byte[0];
        }

        mPanoramaJPEG_Buf_Size = mRealLen.value;
        if (0 >= mPanoramaJPEG_Buf_Size)
        {
            return new byte[0];
        }

        // array() returns the whole backing array regardless of the wrap bounds, so the copyOf
        // below is what trims the result to the JPEG length.
        mJpegBuffer = ByteBuffer.wrap(mJpeg, 0, mPanoramaJPEG_Buf_Size);
        if (null == mJpegBuffer )
        {
            return new byte[0];
        }
        // 只返回JPEG实际长度的数据
        return  Arrays.copyOf(mJpegBuffer.array(), mPanoramaJPEG_Buf_Size);
    }

    /**
     *获取图片的尺寸信息
     */
    private int getPictureSize2(){
        int nRet = 0;
        Player.MPInteger width = new Player.MPInteger();
        Player.MPInteger height = new Player.MPInteger();
        if (!Player.getInstance().getPictureSize(playerPort, width, height))
        {
            CNetSDKLog.error( "Playback::getPictureSize()-->getPictureSize() return false\uff0cerrorCode is P"+Player.getInstance().getLastError(playerPort));
            return 0;
        }
        // Three bytes per pixel as the buffer capacity: a 1920x1080 picture gives 1920 * 1080 * 3
        // = 6,220,800 bytes.
        nRet = width.value * height.value * 3;
        return nRet;
    }

    /**
     * 方法介绍: 本地录像抓图
     * @param picFilePath 图片路径
     * @param fileName 图片名字
     */
    public int capture2(String picFilePath, String fileName) {
        //检查SD卡是否可用
        if(!FileUtils.isSDCardUsable())
        {
            // 1005 and 1006 come from storage checks made before any player call; every later
            // failure returns 1008, and 1009 is returned only once the file has been written.
            return 1005;
        }

        //检查剩余空间是否足够
        if (FileUtils.getSDCardRemainSize() <= minRemainSize)
        {
            // minRemainSize is 0x10000000, that is 268,435,456; remaining space equal to it also
            // fails.
            return 1006;
        }

        //是否为播放状态
        if (2 != this.playState)
        {
            CNetSDKLog.error("Playback::capture()-->\u975e\u64ad\u653e\u72b6\u6001\u4e0d\u80fd\u6293\u62cd");
            return 1008;
        }

        // The frame is grabbed before the file is created, so a failed grab leaves no empty file
        // on disk.
        byte[] pictureBuffer = getPictureJpeg();
        if(pictureBuffer.length == 0)
        {
            CNetSDKLog.error("Playback::capture()-->pictureBuffer is null or length 0");
            return 1008;
        }

        //创建图片文件
        if(!createPictureFile2(picFilePath, fileName))
        {
            CNetSDKLog.error("Playback::capture()-->createPictureFile() return false");
            return 1008;
        }

        //写图片文件
        if(!writePictureToFile2(pictureBuffer, pictureBuffer.length))
        {
            //写图片文件失败，删除路径上同名的图片文件
            deletePictureFile();
            CNetSDKLog.error("Playback::capture()-->writePictureToFile() return false");
            return 1008;
        }

        return 1009;
    }

    /**
     * 删除图片文件
     */
    private void deletePictureFile() {
        try
        {
            // pictureFile is already null when writePictureToFile2 deleted the file after an
            // exception, so nothing is left to do.
            if (null == this.pictureFile){
                return;
            }
            this.pictureFile.delete();
            this.pictureFile = null;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 方法介绍: 读取的图片写入到指定路径
     * @param buffer 写图片文件
     * @param size 图片文件的大小
     */
    private boolean writePictureToFile2(byte[] buffer, int size)
    {
        // Needs pictureFile set by createPictureFile2 first; with a null buffer, a size of 0 or
        // less, or no file, it returns false without touching disk.
        if ((buffer == null)||(size <= 0) || (null == pictureFile))
        {
            return false;
        }

        try
        {
            // Recreates the file if it vanished since createPictureFile2; FileOutputStream without
            // append then truncates any earlier content, so a same-named file is overwritten.
            if (!pictureFile.exists())
            {
                pictureFile.createNewFile();
            }
            FileOutputStream outputStream = new FileOutputStream(this.pictureFile);
            try
            {
                outputStream.write(buffer, 0, size);
                outputStream.flush();
            }
            finally
            {
                // Closing in finally releases the stream even when write or flush throws; the
                // outer catch then deletes the partial file.
                outputStream.close();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            this.pictureFile.delete();
            this.pictureFile=null;
            return false;
        }
        return true;
    }

    /**
     * Target of the current capture, set by createPictureFile2, written by writePictureToFile2 and
     * cleared after a failed write; after a successful capture it keeps pointing at the written
     * file.
     */
    private File pictureFile;

    /**
     * 方法介绍: 创建图片文件用于存储图片的信息
     */
    private boolean createPictureFile2(String path, String fileName)//创建一个图片文件，包括路径
    {
        // A null or empty path or name fails before any disk access.
        if ((path == null) || (fileName == null) || path.equals("") || fileName.equals(""))
        {
            return false;
        }

        String dirPath = "";
        dirPath = ensureDirectory(path);
        if (dirPath.equals(""))
        {
            return false;
        }

        try
        {
            // An existing file with this name is kept here rather than replaced; the later write
            // overwrites its content.
            pictureFile = new File(dirPath + File.separator + fileName);
            if(!pictureFile.exists())
            {
                pictureFile.createNewFile();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            pictureFile = null;
            return false;
        }

        return true;
    }

    /**
     * 方法介绍: 检测存储的文件路径是否存在
     * @param dir
     * 将文件存放到dir的路径下
     */
    private String ensureDirectory(String dir)//检测所要存放的文件夹是否存在
    {
        if (dir == null || dir.equals(""))
        {
            return "";
        }

        File f;
        try
        {
            f = new File(dir);
            if (!f.exists())
            {
                // mkdir creates only the last path level and its result is not checked, so the
                // absolute path is returned even when the directory was not made; that failure
                // then surfaces as an exception from createNewFile in createPictureFile2.
                f.mkdir();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }

        return f.getAbsolutePath();
    }
}
