package com.lorvevan.wukongim.interfaces;

/** The app finds the IM server's address and hands it to back. */
public interface IGetIpAndPort {
    void getIP(IGetSocketIpAndPortListener back);
}
