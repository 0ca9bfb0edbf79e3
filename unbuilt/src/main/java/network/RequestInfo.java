/*
 * Read-only view shared by request log messages and their builders.
 */
package network;

import com.bravemex.protobuf.MessageLiteOrBuilder;

public interface RequestInfo extends MessageLiteOrBuilder
{
    public abstract String getUrl();

    public abstract String getReqId();
}
