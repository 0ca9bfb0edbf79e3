/*
 * Holds a message's default instance, info string and object table, and decodes a flags word from
 * the start of the info string to report the syntax and the message-set wire format.
 */
package com.bravemex.protobuf;

final class RawMessageInfo implements MessageInfo {

    private final int flags;
    private final MessageLite defaultInstance;

    private final String info;
    private final Object[] objects;

    RawMessageInfo(MessageLite defaultInstance, String info, Object[] objectsArray) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objectsArray;

        int position = 0;

        // Flags are varint-encoded in 13-bit chunks, chars >= 0xD800 mark continuation
        int value = info.charAt(position++);
        if (value < 0xD800) {
            flags = value;
        } else {
            int result = value & 0x1FFF;
            int shift = 13;
            int currentShift = shift;
            while ((value = info.charAt(position++)) >= 0xD800) {
                result |= (value & 0x1FFF) << currentShift;
                currentShift += shift;
            }
            flags = result | (value << currentShift);
        }
    }

    @Override
    public boolean isMessageSetWireFormat() {
        return (flags & 2) == 2;
    }

    @Override
    public MessageLite getDefaultInstance() {
        return this.defaultInstance;
    }

    @Override
    public ProtoSyntax getSyntax() {
        // Bit 0 set selects PROTO2, clear selects PROTO3; bit 1 drives isMessageSetWireFormat.
        return (this.flags & 0x1) == 1 ? ProtoSyntax.PROTO2 : ProtoSyntax.PROTO3;
    }

    Object[] getObjects() {
        return this.objects;
    }

    String getInfo() {
        return this.info;
    }
}
