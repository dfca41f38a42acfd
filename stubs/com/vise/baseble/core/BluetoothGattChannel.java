// Stand-in for com.vise.baseble (BLE library, not served): one service/characteristic/descriptor of a
// connected device, looked up in its BluetoothGatt.
package com.vise.baseble.core;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.vise.baseble.common.PropertyType;

import java.util.UUID;

public class BluetoothGattChannel {
    private final BluetoothGatt bluetoothGatt;
    private final PropertyType propertyType;
    private final UUID serviceUUID;
    private final UUID characteristicUUID;
    private final UUID descriptorUUID;
    private BluetoothGattService service;
    private BluetoothGattCharacteristic characteristic;
    private BluetoothGattDescriptor descriptor;

    private BluetoothGattChannel(Builder builder) {
        bluetoothGatt = builder.bluetoothGatt;
        propertyType = builder.propertyType;
        serviceUUID = builder.serviceUUID;
        characteristicUUID = builder.characteristicUUID;
        descriptorUUID = builder.descriptorUUID;
        if (bluetoothGatt != null && serviceUUID != null) {
            service = bluetoothGatt.getService(serviceUUID);
        }
        if (service != null && characteristicUUID != null) {
            characteristic = service.getCharacteristic(characteristicUUID);
        }
        if (characteristic != null && descriptorUUID != null) {
            descriptor = characteristic.getDescriptor(descriptorUUID);
        }
    }

    public BluetoothGatt getBluetoothGatt() { return bluetoothGatt; }
    public PropertyType getPropertyType() { return propertyType; }
    public UUID getServiceUUID() { return serviceUUID; }
    public UUID getCharacteristicUUID() { return characteristicUUID; }
    public UUID getDescriptorUUID() { return descriptorUUID; }
    public BluetoothGattService getService() { return service; }
    public BluetoothGattCharacteristic getCharacteristic() { return characteristic; }
    public BluetoothGattDescriptor getDescriptor() { return descriptor; }

    /** Key of this channel: property type, service, characteristic and descriptor. */
    public String getGattInfoKey() {
        StringBuilder key = new StringBuilder();
        if (propertyType != null) key.append(propertyType.getPropertyValue());
        if (serviceUUID != null) key.append(serviceUUID);
        if (characteristicUUID != null) key.append(characteristicUUID);
        if (descriptorUUID != null) key.append(descriptorUUID);
        return key.toString();
    }

    public static class Builder {
        private BluetoothGatt bluetoothGatt;
        private PropertyType propertyType;
        private UUID serviceUUID;
        private UUID characteristicUUID;
        private UUID descriptorUUID;

        public Builder setBluetoothGatt(BluetoothGatt bluetoothGatt) { this.bluetoothGatt = bluetoothGatt; return this; }
        public Builder setPropertyType(PropertyType propertyType) { this.propertyType = propertyType; return this; }
        public Builder setServiceUUID(UUID serviceUUID) { this.serviceUUID = serviceUUID; return this; }
        public Builder setCharacteristicUUID(UUID characteristicUUID) { this.characteristicUUID = characteristicUUID; return this; }
        public Builder setDescriptorUUID(UUID descriptorUUID) { this.descriptorUUID = descriptorUUID; return this; }

        public BluetoothGattChannel builder() {
            return new BluetoothGattChannel(this);
        }
    }
}
