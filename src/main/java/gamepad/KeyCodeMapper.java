/*
 * Translates an integer key code into a short key code through one static method that keeps no
 * state. Four contiguous input ranges are shifted by a fixed offset, and every other code goes
 * through a switch table. Any path that assigns nothing returns 0, so a result of 0 cannot tell an
 * unknown code from one that is skipped on purpose or from 240.
 */
package gamepad;

public class KeyCodeMapper {

    public static short toVirtualKeyCode(int keyCode) {
        // Starts at 0 so that 240, the empty cases 103, 104 and 116, and the default branch all
        // return 0 without further assignment.
        short keyCodeOut = 0;
        //数字1-9              49~57
        if (keyCode >= 30 && keyCode <= 38) {
            // The offset keeps input order: 30 gives 0x31, 34 gives 0x35 and 38 gives 0x39.
            keyCodeOut = (short) (keyCode - 30 + 0x31);
        }
        //字母A-Z            65~90
        else if (keyCode >= 4 && keyCode <= 29) {
            // The 26 codes 4 to 29 map one to one onto 0x41 to 0x5A, so 4 gives 0x41 and 29 gives
            // 0x5A.
            keyCodeOut = (short) (keyCode - 4 + 0x41);
        }
        //功能键F1-F12       112~123
        else if (keyCode >= 58 && keyCode <= 69) {
            // The 12 codes 58 to 69 give 0x70 to 0x7B, so 58 gives 0x70 and 69 gives 0x7B.
            keyCodeOut = (short) (keyCode - 58 + 0x70);
        }
        //小键盘数字1-9       97~105
        else if (keyCode >= 89 && keyCode <= 97) {
            // 97 lies inside this range and gives 0x69, so it never reaches the switch, while 98
            // is handled there separately.
            keyCodeOut = (short) (keyCode - 89 + 0x61);
        }
        //240 不映射，返回0
        else if (keyCode != 240) {

            // The four ranges above are disjoint, so their order does not matter, and only codes
            // outside all of them that are not 240 reach this table. Every constant assigned below
            // fits in a short, so no result is truncated.
            switch (keyCode) {
                case 39:
                    keyCodeOut = 0x30;
                    break;
                case 40:
                    keyCodeOut = 0x0D;
                    break;
                case 41:
                    keyCodeOut = 0x1B;
                    break;
                case 42:
                    keyCodeOut = 0x08;
                    break;
                case 43:
                    keyCodeOut = 0x09;
                    break;
                case 44:
                    keyCodeOut = 0x20;
                    break;
                case 45:
                    keyCodeOut = 0xBD;
                    break;
                case 46:
                    keyCodeOut = 0xBB;
                    break;
                case 47:
                    keyCodeOut = 0xDB;
                    break;
                case 48:
                    keyCodeOut = 0xDD;
                    break;
                case 49:
                    keyCodeOut = 0xDC;
                    break;
                case 50:
                    // 50 is listed on purpose and returns 0, which the return value cannot tell
                    // apart from an unknown code, though no message is printed.
                    keyCodeOut = 0;
                    break;
                case 51:
                    keyCodeOut = 0xBA;
                    break;
                case 52:
                    keyCodeOut = 0xDE;
                    break;
                case 53:
                    keyCodeOut = 0xC0;
                    break;
                case 54:
                    keyCodeOut = 0xBC;
                    break;
                case 55:
                    keyCodeOut = 0xBE;
                    break;
                case 56:
                    keyCodeOut = 0xBF;
                    break;
                case 57:
                    keyCodeOut = 0x14;
                    break;
                case 70:
                    keyCodeOut = 0x9A;
                    break;
                case 71:
                    keyCodeOut = 0x91;
                    break;
                case 72:
                    keyCodeOut = 0x13;
                    break;
                case 73:
                    keyCodeOut = 0x9B;
                    break;
                case 74:
                    keyCodeOut = 0x24;
                    break;
                case 75:    //pageUp
                    keyCodeOut = 0x21;
                    break;
                case 76:
                    keyCodeOut = 0x2E;
                    break;
                case 77:    //End
                    keyCodeOut = 0x23;
                    break;
                case 78:    //pageDown
                    keyCodeOut = 0x22;
                    break;
                case 79: //右方向键
                    keyCodeOut = 0x27;
                    break;
                case 80://左方向键
                    keyCodeOut = 0x25;
                    break;
                case 81://下方向键
                    keyCodeOut = 0x28;
                    break;
                case 82://上方向键
                    keyCodeOut = 0x26;
                    break;
                case 83:
                    keyCodeOut = 0x90;
                    break;
                case 84:
                    keyCodeOut = 0x6F;
                    break;
                case 85:
                    keyCodeOut = 0x6A;
                    break;
                case 86:
                    keyCodeOut = 0x6D;
                    break;
                case 87:
                    keyCodeOut = 0x6B;
                    break;
                case 88:
                    keyCodeOut = 0x6C;
                    break;
                case 98:
                    keyCodeOut = 0x60;
                    break;
                case 99:
                    keyCodeOut = 0x6E;
                    break;
                case 100:
                    // 100, 101 and 102 give 1, 3 and 2 in that order, not 1, 2 and 3.
                    keyCodeOut = 1;
                    break;
                case 101:
                    keyCodeOut = 3;
                    break;
                case 102:
                    keyCodeOut = 2;
                    break;
                // These three codes are accepted and return 0 without the default message.
                case 103:
                case 104:
                case 116:
                    break;
                case 105:
                    // 105 and 106 are the only codes that yield negative results, -1 and -2.
                    keyCodeOut = -1;
                    break;
                case 106:
                    keyCodeOut = -2;
                    break;
                case 108:
                    keyCodeOut = 0xa0;//左shift
                    break;
                case 109:
                    keyCodeOut = 0xa2;//左Ctrl
                    break;
                case 110:
                    keyCodeOut = 0x5b;//左window key
                    break;
                case 111:
                    keyCodeOut = 0xa4;//左Alt
                    break;
                case 112: // 右shift
                    keyCodeOut = 0xa1;
                    break;
                case 113: //右Ctrl
                    keyCodeOut = 0xa3;
                    break;
                case 114:
                    keyCodeOut = 0x5c;//右window key
                    break;
                case 115://右Alt
                    keyCodeOut = 0xa5;
                    break;
                default:
                    // Any other code, including negatives, 0 to 3, 107 and anything above 116
                    // other than 240, is printed to standard output and returns 0.
                    System.out.println("BY No key for " + keyCode);
            }
        }
        return keyCodeOut;
    }
}
