/*
 * Decodes a bit stream from a BitSource into text using three modes: upper (digits, capitals, a
 * few symbols), byte (digits, both letter cases, wider punctuation) and numeric (digit pairs
 * packed into 7 bits). Each mode reader consumes characters while its has...Char check accepts the
 * next bits. It then looks for a switch pattern and updates the shared BitReader's position and
 * mode. readSegment repeats the current mode's reader until a terminating result or no progress.
 * decode chains segments, formatting each through TextFormatter and carrying a leftover digit
 * forward.
 */
package codec.bits;

import errors.DecodeException;
import errors.FormatException;
import imaging.binarizer.BitSource;

final class SegmentDecoder {
  private final BitReader reader;
  private final StringBuilder buffer;
  private final BitSource source;

  SegmentDecoder(BitSource source) {
    reader = new BitReader();
    buffer = new StringBuilder();
    this.source = source;
  }

  private CharResult readUpperChar(int subPos) {
    // 5-bit values 5–14 become '0'–'9' (5 + 43 = 48, '0') and 15 gives '$'; only if neither
    // matches are 6 bits read from the same start.
    int intermediary = readBits(subPos, 5);
    if (intermediary == 15) {
      return new CharResult(subPos + 5, '$');
    } else if (intermediary >= 5 && intermediary < 15) {
      return new CharResult(subPos + 5, (char) (intermediary + 43));
    }

    intermediary = readBits(subPos, 6);
    // 6-bit values 32–57 map to 'A'–'Z' (32 + 33 = 65, 'A'; 57 + 33 = 90, 'Z'), and 58–62 select
    // the symbols below.
    if (intermediary >= 32 && intermediary < 58) {
      return new CharResult(subPos + 6, (char) (intermediary + 33));
    }

    char value;
    switch (intermediary) {
      case 58:
        value = '*';
        break;
      case 59:
        value = ',';
        break;
      case 60:
        value = '-';
        break;
      case 61:
        value = '.';
        break;
      case 62:
        value = '/';
        break;
      default:
        // hasUpperChar admits exactly the 5- and 6-bit ranges handled above, so the decoding loop
        // never reaches this branch.
        throw new IllegalStateException(
            "Decoding invalid alphanumeric value: " + intermediary);
    }
    return new CharResult(subPos + 6, value);
  }

  private CharResult readByteChar(int subPos) throws DecodeException {
    int intermediary = readBits(subPos, 5);
    if (intermediary == 15) {
      return new CharResult(subPos + 5, '$');
    } else if (intermediary >= 5 && intermediary < 15) {
      return new CharResult(subPos + 5, (char) (intermediary + 43));
    }

    intermediary = readBits(subPos, 7);
    // 7-bit values 64–89 shift by 1 to 'A'–'Z' and 90–115 shift by 7 to 'a'–'z' (90 + 7 = 97,
    // 'a'); 8-bit codes 232–252 then cover the punctuation.
    if (intermediary >= 64 && intermediary < 90) {
      return new CharResult(subPos + 7, (char) (intermediary + 1));
    } else if (intermediary >= 90 && intermediary < 116) {
      return new CharResult(subPos + 7, (char) (intermediary + 7));
    }

    intermediary = readBits(subPos, 8);
    char value;
    switch (intermediary) {
      case 232:
        value = '!';
        break;
      case 233:
        value = '\"';
        break;
      case 234:
        value = '%';
        break;
      case 235:
        value = '&';
        break;
      case 236:
        value = '\'';
        break;
      case 237:
        value = '(';
        break;
      case 238:
        value = ')';
        break;
      case 239:
        value = '*';
        break;
      case 240:
        value = '+';
        break;
      case 241:
        value = ',';
        break;
      case 242:
        value = '-';
        break;
      case 243:
        value = '.';
        break;
      case 244:
        value = '/';
        break;
      case 245:
        value = ':';
        break;
      case 246:
        value = ';';
        break;
      case 247:
        value = '<';
        break;
      case 248:
        value = '=';
        break;
      case 249:
        value = '>';
        break;
      case 250:
        value = '?';
        break;
      case 251:
        value = '_';
        break;
      case 252:
        value = ' ';
        break;
      default:
        throw DecodeException.getInstance();
    }
    return new CharResult(subPos + 8, value);
  }

  private NumericResult readNumericChunk(int subPos) throws DecodeException {
    // Near the end a lone 4-bit digit is stored as its value minus one, with 10 in the second
    // slot; a zero value puts 10 in both slots, and the position jumps to the end of the source.
    if (subPos + 7 > source.size()) {
      // Fewer than 7 bits left: a single digit is read from 4 bits
      int bits = readBits(subPos, 4);
      if (bits == 0) {
        return new NumericResult(source.size(), 10, 10);
      }
      return new NumericResult(source.size(), bits - 1, 10);
    }

    // 7 bits encodes two digits
    int threeDigitsBits = readBits(subPos, 7);
    // encoded values start at 8
    threeDigitsBits -= 8;
    // first digit is [threeDigitsBits / 11]
    int firstDigit = threeDigitsBits / 11;
    // second digit is [threeDigitsBits % 11]
    int secondDigit = threeDigitsBits % 11;
    // Example: bits 0100000 = 32, minus 8 is 24, giving digits 2 and 2; the largest value 127
    // gives 119, i.e. 10 and 9, so either slot can hold 10.
    return new NumericResult(subPos + 7, firstDigit, secondDigit);
  }

  // Reads numBits bits starting at pos, most significant bit first.
  static int readBitsFrom(
      BitSource bitSource, int pos, int numBits) {
    // Example: bits 1,0,1,1,1 with numBits 5 give 0b10111 = 23.
    int res = 0;
    for (int i = 0; i < numBits; i++) {
      if (bitSource.get(pos + i)) {
        res |= 1 << (numBits - i - 1);
      }
    }
    return res;
  }

  private boolean isPadding(int subPos) {
    // Three bits must be present; a shorter tail is never padding, even if its bits are zero.
    int size = 3;
    if (subPos + size > source.size()) {
      return false;
    }

    for (int i = subPos; i < subPos + size; i++) {
      if (source.get(i)) {
        return false;
      }
    }
    return true;
  }

  private boolean isPunctuationShift(int subPos) {
    if (subPos + 1 > source.size()) {
      return false;
    }

    final int shiftBitIndex = 2;
    // The shift pattern is 00100; when fewer than five bits remain only the available prefix is
    // compared, so a tail of 00 also matches.
    for (int i = 0; i < 5; i++) {
      if (i + subPos >= source.size()) {
        break;
      }
      final boolean bit = source.get(subPos + i);
      if (i == shiftBitIndex) {
        if (!bit) {
          return false;
        }
      } else if (bit) {
        return false;
      }
    }
    return true;
  }

  private boolean isZeroFill(int subPos) {
    if (subPos + 1 > source.size()) {
      return false;
    }

    // Up to four zero bits count, cut short at the end of the source, but at least one bit must
    // exist.
    for (int i = 0; i < 4; i++) {
      if (i + subPos >= source.size()) {
        break;
      }
      if (source.get(subPos + i)) {
        return false;
      }
    }
    return true;
  }

  private boolean hasUpperChar(int subPos) {
    if (subPos + 5 > source.size()) {
      return false;
    }
    // Each read is preceded by a size check so readBits stays inside the source; 6-bit values
    // 16–31 already have a 5-bit prefix of 8–15, so the second test in effect admits 32–62.
    int first5 = readBits(subPos, 5);
    if (first5 >= 5 && first5 < 16) {
      return true;
    }

    if (subPos + 6 > source.size()) {
      return false;
    }
    int next6 = readBits(subPos, 6);

    return (next6 >= 16 && next6 < 63);
  }

  private boolean hasByteChar(int subPos) {
    if (subPos + 5 > source.size()) {
      return false;
    }
    int first5 = readBits(subPos, 5);
    if (first5 >= 5 && first5 < 16) {
      return true;
    }

    if (subPos + 7 > source.size()) {
      return false;
    }
    int next7 = readBits(subPos, 7);
    if (next7 >= 64 && next7 < 116) {
      return true;
    }

    if (subPos + 8 > source.size()) {
      return false;
    }
    int next8 = readBits(subPos, 8);
    return next8 >= 232 && next8 < 253;
  }

  private boolean hasNumericChar(int subPos) {
    // With fewer than seven bits left, any four remaining bits form a final digit. Otherwise the
    // 4-bit prefix must be nonzero, which equals a 7-bit value of at least 8; a 0000 prefix is the
    // zero fill that returns to upper mode.
    if (subPos + 7 > source.size()) {
      return subPos + 4 <= source.size();
    }
    for (int i = subPos; i < subPos + 3; ++i) {
      if (source.get(i)) {
        return true;
      }
    }
    return source.get(subPos + 3);
  }

  private ReadResult readUpperSegment() {
    while (hasUpperChar(reader.getPosition())) {
      CharResult upperResult = readUpperChar(reader.getPosition());
      reader.setPosition(upperResult.getPosition());

      if (upperResult.isEnd()) {
        SegmentResult segment =
            new SegmentResult(reader.getPosition(), buffer.toString());
        return new ReadResult(segment, true);
      }
      buffer.append(upperResult.getValue());
    }
    // After the characters end, three zero bits switch to numeric mode and 00100 to byte mode; if
    // neither matches, the mode stays, and a call that read nothing leaves the position unchanged,
    // which ends readSegment's loop.
    if (isPadding(reader.getPosition())) {
      reader.advance(3);
      reader.setNumericMode();
    } else if (isPunctuationShift(reader.getPosition())) {
      // When five or fewer bits remain, the position is clamped to the end instead of advancing
      // past it.
      if (reader.getPosition() + 5 < source.size()) {
        reader.advance(5);
      } else {
        reader.setPosition(source.size());
      }
      reader.setByteMode();
    }

    return new ReadResult(false);
  }

  private SegmentResult readSegment() throws DecodeException {
    ReadResult prev;
    int oldPos;
    boolean isFinalSegment;

    do {
      oldPos = reader.getPosition();

      if (reader.isUpperMode()) {
        prev = readUpperSegment();
        isFinalSegment = prev.isFinished();
      } else if (reader.isByteMode()) {
        prev = readByteSegment();
        isFinalSegment = prev.isFinished();
      } else {
        prev = readNumericSegment();
        isFinalSegment = prev.isFinished();
      }
    } while (oldPos != reader.getPosition() && !isFinalSegment);

    return prev.getSegment();
  }

  private ReadResult readByteSegment() throws DecodeException {
    while (hasByteChar(reader.getPosition())) {
      CharResult byteResult = readByteChar(reader.getPosition());
      reader.setPosition(byteResult.getPosition());

      if (byteResult.isEnd()) {
        SegmentResult segment =
            new SegmentResult(reader.getPosition(), buffer.toString());
        return new ReadResult(segment, true);
      }
      buffer.append(byteResult.getValue());
    }
    // Mirrors upper mode, except that the 00100 shift leads back to upper mode.
    if (isPadding(reader.getPosition())) {
      reader.advance(3);
      reader.setNumericMode();
    } else if (isPunctuationShift(reader.getPosition())) {
      if (reader.getPosition() + 5 < source.size()) {
        reader.advance(5);
      } else {
        reader.setPosition(source.size());
      }
      reader.setUpperMode();
    }
    return new ReadResult(false);
  }

  private ReadResult readNumericSegment() throws DecodeException {
    while (hasNumericChar(reader.getPosition())) {
      NumericResult result = readNumericChunk(reader.getPosition());
      reader.setPosition(result.getPosition());
      // If the first slot marks the end, the second digit travels on as the segment's remaining
      // value instead of entering the text, unless it too marks the end.
      if (result.isFirstDigitEnd()) {
        SegmentResult segment = result.isSecondDigitEnd()
            ? new SegmentResult(reader.getPosition(), buffer.toString())
            : new SegmentResult(reader.getPosition(), buffer.toString(), result.getSecondDigit());
        return new ReadResult(segment, true);
      }
      buffer.append(result.getFirstDigit());
      if (result.isSecondDigitEnd()) {
        SegmentResult segment =
            new SegmentResult(reader.getPosition(), buffer.toString());
        return new ReadResult(segment, true);
      }
      buffer.append(result.getSecondDigit());
    }
    // up to four zero bits switch to upper mode
    if (isZeroFill(reader.getPosition())) {
      reader.setUpperMode();
      reader.advance(4);
    }
    return new ReadResult(false);
  }

  String decode(StringBuilder result, int pos)
      throws DecodeException, FormatException {
    String nextSegmentStartChar = null;
    while (true) {
      SegmentResult segment = decodeSegment(pos, nextSegmentStartChar);
      String formattedNumericStr = TextFormatter.format(segment.getText());
      if (formattedNumericStr != null) {
        result.append(formattedNumericStr);
      }
      // A digit left over by the numeric reader is placed at the start of the next segment's text
      // by decodeSegment.
      nextSegmentStartChar = segment.hasRemainingValue()
          ? String.valueOf(segment.getRemainingValue())
          : null;

      // A segment ending where it began consumed no bits, which is the only way out; otherwise
      // decoding resumes from that segment's end.
      if (pos == segment.getPosition()) {
        return result.toString();
      } else {
        pos = segment.getPosition();
      }
    }
  }

  SegmentResult decodeSegment(int pos, String str) throws DecodeException {
    // The shared builder is reset per segment; earlier text has already been copied out through
    // toString.
    buffer.setLength(0);
    if (str != null) {
      buffer.append(str);
    }
    reader.setPosition(pos);
    SegmentResult seg = readSegment();
    if (seg != null && seg.hasRemainingValue()) {
      return new SegmentResult(
          reader.getPosition(), buffer.toString(), seg.getRemainingValue());
    }
    return new SegmentResult(reader.getPosition(), buffer.toString());
  }

  int readBits(int pos, int numBits) {
    return readBitsFrom(source, pos, numBits);
  }
}
