package com.tencent.protofile.favorites;

import com.google.protobuf.micro.MessageMicro;

/**
 * Favorites message whose fields no caller names: it writes nothing and skips every field it reads.
 */
public final class VelneliaCommonMessage$RichMediaSummary extends MessageMicro {
}
