package com.kf1.mlinklib.core.client;

import com.kf1.mlinklib.core.callback.MiLinkCallback;
import com.kf1.mlinklib.core.entities.MiResponse;
import com.kf1.mlinklib.core.entities.SetNetParam;

public interface MiClient {

    /***********************
     *  Set client callback
     ***********************/

    /**
     * Register callback
     *
     * @param callback
     */
    public void registerCallback(MiLinkCallback callback);

    /**
     * Unregister callback
     *
     * @param callback
     */
    public void unregisterCallback(MiLinkCallback callback);

    /***************************
     *  Manage client connection
     ***************************/
    /**
     * Connect to cloud for data communication
     *
     * @param host
     * @param port
     * @param userName
     * @param passWord
     * @param clientID
     */
    public void connect(final String host, final int port, final String userName, final String passWord, final String clientID);

    /**
     * Disconnect from cloud
     */

    public void disconnect();

    /**
     * Return connection status
     *
     * @return
     */
    public boolean isConnected();

    /***************************
     *  Send commands to cloud
     ***************************/
    /**
     * Publish data to cloud
     *
     * @param command
     * @return
     */
    public int publish(BaseCommand command);

    /**
     * Publish data synchronously
     *
     * @param command
     * @return
     */
    public MiResponse publishSync(BaseCommand command);

    /**
     * Subscribe to cloud for more data
     *
     * @param command
     * @return
     */
    public int subscribe(BaseCommand command);

    /**
     * Unsubscribe
     *
     * @param command
     * @return
     */
    public int unsubscribe(BaseCommand command);

    /*****************************
     *  Manage device set networks
     *****************************/

    /**
     * Search nearby devices
     * @return
     */
    public int startSearchDevices();

    /**
     * Stop search devices
     *
     * @return
     */
    public int stopSearchDevices();

    /**
     * Start set network
     *
     * @param type
     * @param param
     * @return
     */
    public int startSetNetwork(int type, SetNetParam param);

    /**
     * Stop set network
     *
     * @return
     */
    public int stopSetNetWork();
}
