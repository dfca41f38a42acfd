// Stand-in for the maker's transmitter library (blecomm): what a device-info class registered with
// CgmParser.setDeviceInfoClass receives.
package com.zenlator.blecomm.parser;

public interface CgmDeviceEntity {
    void _setSn(String sn);

    void _setEndian(int endian);

    void _setDeviceType(int deviceType);

    void _setModel(int model);

    void _setEdition(String edition);

    void _setCapacity(int capacity);
}
