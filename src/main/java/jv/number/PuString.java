package jv.number;

import java.awt.FontMetrics;

import jv.object.PsDebug;

/** 
 * This class is a container for some general useful methods working with characters and strings.
 */
public abstract class PuString {
/**
 * Conversion rule for strings representing arrays of double numbers.
 * If true, the double values are converted to floats before they are
 * written by the methods toString(double[]) and toString(double[], boolean).
 * The default is false.
 */ 
  public static boolean		m_bConvertDoubleToFloat = false;

/**
 * This methode returns the index in the array of the string specified as
 * second parameter. The search is case insenstive.<br>
 * If the string could not be found in the array -1 is returned.
 */ 
  public static int indexOfStringIgnoreCase(String[] sInStrArr, String sInStrToFind){
    for (int i=0;i<sInStrArr.length;i++){
      // Null entries never match, since equalsIgnoreCase(null) is false, and the first match wins.
      if (sInStrToFind.equalsIgnoreCase(sInStrArr[i])) return i;
    }
    return -1;
  }


/**
 * Get the number of consecutive characters in the string starting at the 
 * specified index when they belong to the specified set of characters.
 */ 
  public static int fromCharSet (String sInString, String sInCharSetString, int iStart){
    int i = iStart;
    // Counting stops at the first character outside the set or at the end, and a start at or
    // beyond the end gives 0. fromCharSet("12ab", "0123456789", 0) is 2.
    while ( i < sInString.length() && sInCharSetString.indexOf(sInString.charAt(i)) != -1){
      i++;
    }
    return (i - iStart);
  }

/**
 * Extract the string between the given brackets (without these).
 * If there would be more than one set of brackets only the outer
 * most brackets are considered. The brackets are given separately
 * for more sophisticated bracket sets if desired.
 */ 
  public static String bracketedString (String sInString, char cLeftSep, char cRightSep){
    if (sInString==null) return null;
    // The first left and the last right delimiter are used, so "f(a(b))" gives "a(b)".
    int iIndLeft  = sInString.indexOf (cLeftSep);
    int iIndRight = sInString.lastIndexOf (cRightSep);
    // No delimiter at all returns null without a warning; a lone delimiter, or a right one that
    // does not follow the left one, warns.
    if (iIndLeft==-1 && iIndRight==-1) return null; 
    if ((iIndLeft==-1 && iIndRight!=-1) || (iIndLeft!=-1 && iIndRight==-1) || iIndLeft>=iIndRight) {
      PsDebug.warning("missing delimiter in string.");
      return null;
    } 
    if (iIndLeft==(iIndRight-1)) return "";
    return sInString.substring(iIndLeft+1, iIndRight);
  }

/**
 * Convert the given Integer into a String starting with spaces up to the
 * given width. If the string representation is too large the largest
 * possible string is displayed.
 */ 
  public static String intToString (int iInInt, int iWidth){
         String sOut;
         boolean bNeg = false;
         if (iInInt<0){
           bNeg = true;
           iInInt *= -1;
         }
         // The magnitude is capped at iWidth digits. 42 with width 5 gives "   42", and 123456
         // with width 4 gives "9999".
         if (iInInt>=Math.pow(10,iWidth)){
           PsDebug.warning("string width too small.");
           iInInt =(int)Math.pow(10,iWidth)-1;
         }
         sOut = Long.toString(iInInt);
         if (bNeg) sOut = "-"+sOut;
         while (sOut.length() < iWidth) sOut = " "+sOut;
         return sOut;
  }

/**
 * Convert the specified value to a String starting with spaces. The total 
 * number of characters is given by the parameter 'width'; the number of 
 * decimal digits is given by the parameter 'decimals'.<br>
 * If the provided value does not fit into the list of characters the largest
 * possible value fitting into the given width is displayed.
 */ 
  public static String doubleToString (double dInVal, int iDecimals, int iWidth){
    // iWidth counts sign, point and all digits. At least one integer digit plus iDecimals fraction
    // digits must fit. 3.14159 with 2 decimals and width 6 gives "  3.14", and -0.5 gives "
    // -0.50".
    if (iDecimals<1 || iWidth-iDecimals<3) return "";
    long lVal = Math.round (dInVal * Math.pow (10,iDecimals));
    boolean bNeg = false;
    if (lVal<0){
      bNeg = true;
      lVal *= -1;
    }
    // The magnitude is capped at iWidth-2 digits, leaving one character for the point and one for
    // a minus sign.
    if (lVal >= Math.pow (10,iWidth-2)) lVal =(long)Math.pow (10,iWidth-2)-1;
    // Zeros are padded to iDecimals+1 digits so that a digit always stands before the point, e.g.
    // 50 becomes 050 for 0.50.
    String sOut = Long.toString (lVal);
    while (sOut.length() < iDecimals+1) sOut = "0"+sOut;
    if (bNeg) sOut = "-"+sOut;
    while (sOut.length() < iWidth-1) sOut = " "+sOut;
    // After padding to iWidth-1 characters, the point goes in at iWidth-iDecimals-1, which leaves
    // exactly iDecimals digits after it.
    return 	 sOut.substring(0,iWidth-iDecimals-1) + "."
               + sOut.substring(iWidth-iDecimals-1);
  }

/**
 * This method converts a double value into a String representing it with the
 * given number of digits. The numbers are written in standard exponent-mantisse
 * format,  where the mantissa has an absolute value in the range [1-9].
 * There are 4 fields before the exponent reserved: sign, mantissa character, 
 * point, exponent sign; two in the exponent.
 * If the number of digits is less than 1 an empty string is returned.
 * If the absolute value of the double is too small to be represented
 * by a string of specified length a sring representing 0.0 is returned.
 * If the exponent of the double is too large to be represented
 * by the given number of digits a string with the largest possible
 * exponent and maximal mantissa is returned.
 */ 
  public static String doubleToString (double dInVal, int iDigits){
    // The result holds a sign slot, one digit, the point, iDigits digits, 'E', an exponent sign
    // and two exponent digits, iDigits+7 characters in all. 123.45 with 3 digits gives "
    // 1.235E+02".
    if (iDigits<1) return "";
    String sOut = Double.toString (dInVal);
    int iInd;
    int iExp = iInd = sOut.indexOf("E");
    if (iExp==-1) iExp =0;
    else {
      iExp = Integer.valueOf (sOut.substring (iInd+1)).intValue();
      sOut = sOut.substring (0,iInd);
    }
    if (sOut.charAt (0)!='-') sOut = " "+sOut;
    iInd = sOut.indexOf(".");
    sOut = sOut.substring (0,iInd) + sOut.substring (iInd+1);
    // Once the point is removed, position 1 holds the first digit, so a point at index iInd means
    // iInd-2 digits follow the leading one. " 123.45" has its point at 4 and becomes " 12345" with
    // exponent 2.
    iExp += iInd-2;
    // Leading zeros move into the exponent: " 000123" from 0.00123 becomes " 123" with exponent
    // -3. The length guard keeps one digit, so zero ends as " 0".
    while (sOut.length() > 2 && sOut.charAt(1)=='0'){
      sOut = sOut.substring (0,1) + sOut.substring (2);
      iExp--;
    }
    // Only zero still has '0' as its leading digit here, and its exponent is forced to 0.
    if (sOut.charAt (1)=='0') iExp = 0;
    while (sOut.length() < iDigits+2) sOut += "0";
    while (sOut.length() > iDigits+2 && sOut.charAt(sOut.length()-1)=='0'){
      sOut = sOut.substring (0, sOut.length()-1);
    }
    // Too many digits remain, so a point is put after the sign and iDigits+1 digits and the number
    // is rounded to a long. The space is added again because Long.toString gives no sign slot for
    // non-negative values.
    if (sOut.length() > iDigits+2){
      sOut = Long.toString (Math.round( Double.valueOf( 
              sOut.substring(0,iDigits+2) + "." + sOut.substring(iDigits+2)
             ).doubleValue()));
      if (sOut.charAt (0)!='-') sOut = " "+sOut;
    } 
    // A carry made the rounded number one digit longer, e.g. 9.99 with 1 digit: " 99.9" rounds to
    // " 100". The last digit is dropped and the exponent raised, giving 1.0E+01.
    if (sOut.length() > iDigits+2){
      sOut = sOut.substring (0,iDigits+2);
      iExp ++;
    }
    // The exponent is kept to two digits: large values saturate to 9.9..E+99 and tiny ones
    // collapse to zero.
    if (iExp >=100){
      iExp = 99;
      sOut = sOut.substring (0,1);
      while (sOut.length() < iDigits+2) sOut += "9";
    } else
     if (iExp <=-100){
      iExp  = 0;
      sOut = " ";
      while (sOut.length() < iDigits+2) sOut += "0";
    } 

    // From here the point sits at index 2 and 'E' at index iDigits+3, so the inserts below use
    // fixed offsets. A '+' follows 'E' for non-negative exponents, then a '0' pads a one-digit
    // exponent, e.g. E-5 becomes E-05.
    sOut = sOut.substring (0, 2) + "."+
                sOut.substring (2) + "E"+
                Integer.toString (iExp );
      
    // The sign is already written, so only the magnitude decides the zero padding.
    if (iExp <0) iExp *=-1;
    else sOut = sOut.substring (0,iDigits+4) + "+" +
                sOut.substring (iDigits+4);

    if (iExp <10) sOut = sOut.substring (0,iDigits+5) + "0" +
                         sOut.substring (iDigits+5);
    return sOut;
  }

/**
 * Replace the occurrence of the given string with the other given string
 * within the original string and return the result.
 */
  public static String replace (String sOriginal, 
                                String sFirst , String sSecond ) {
     
	 // A null or empty search string returns null rather than the original. An empty one would
	 // otherwise be found at iStart again and again without advancing.
	 if (sOriginal == null || sFirst == null || sFirst.equals("")) return null;
     int ind = sOriginal.indexOf (sFirst);
     if (ind == -1 ) return sOriginal;
     
     StringBuffer sbOut   = new StringBuffer ();
     
     int iStart =0,
         iLength=sFirst.length();
     
     while ( ind != -1) {
       sbOut.append (sOriginal.substring (iStart,ind) + sSecond);
       iStart = ind + iLength;
       // Matches are non-overlapping and taken left to right: replacing "aa" by "b" in "aaa" gives
       // "ba". A null sSecond is appended as the text null by string concatenation.
       ind = sOriginal.indexOf (sFirst, iStart);
     }
     sbOut.append( sOriginal.substring (iStart) );
     
     return sbOut.toString ();
  }

/**
 * Checks whether a string matches a specified pattern.<br>
 * The wild card character '?' matches any single character, the character '*'
 * matches any sequence of characters. The character '|' has the meaning 'or',
 * i.e. the pattern consists of a number of alternatives between these '|'
 * characters, and the full pattern is matched if one of the alternatives matches.
 */
  public static boolean matchPattern (String sString, String sPattern) {
     // iPat walks the whole pattern across its alternatives, and each alternative restarts the
     // string at 0. An alternative ends at '|' or at the pattern end and succeeds only if it ends
     // together with the string, so an empty alternative matches only the empty string.
     int iPat = 0;
     while (true) {
        int iStr = 0;
        while (true) {
           boolean bStrEnd = iStr >= sString.length();
           boolean bPatEnd = iPat >= sPattern.length() || sPattern.charAt(iPat) == '|';
           if (bStrEnd && bPatEnd) return true;
           // A '*' may still match the empty rest of the string.
           if (bPatEnd || (bStrEnd && sPattern.charAt(iPat) != '*')) break;
           // '?' falls through and consumes one character of each.
           if (sPattern.charAt(iPat) != '?') {
              if (sPattern.charAt(iPat) == '*') {
                 // Tails are tried from the empty one up to the full remainder. The recursive call
                 // receives the rest of this alternative only.
                 iPat++;
                 int iAltEnd = sPattern.indexOf('|', iPat);
                 if (iAltEnd == -1) iAltEnd = sPattern.length();
                 /* try the rest of the alternative against every remaining tail of the string */
                 for (int i = sString.length(); i >= iStr; i--) {
                    if (matchPattern(sString.substring(i), sPattern.substring(iPat, iAltEnd))) return true;
                 }
                 // No tail matched, so this alternative is abandoned.
                 break;
              }
              if (sPattern.charAt(iPat) != sString.charAt(iStr)) break;
           }
           iPat++;
           iStr++;
        }
        /* continue with the next alternative of the pattern */
        iPat = sPattern.indexOf('|', iPat);
        // No further '|' means every alternative failed.
        if (iPat == -1) return false;
        iPat++;
     }
  }

	 public static String[][] clone(String[][] sIn) {
	    if(sIn == null) return null;
		
		// The outer clone copies row references, which are then replaced by row copies. Null rows
		// stay null and the String objects are shared.
		String[][] sOut = sIn.clone();
		
		for(int i = 0; i < sIn.length; i++) {
			if( sIn[i] != null) sOut[i] = sIn[i].clone();
		}
		
		return sOut;
	 }
   
/**
 * Returns the number of characters in the String not belonging to the
 * given character set starting at the specified position.
 */
  public static int notFromCharSet (String sInString, String sInCharSetString, int iStart){
    int i = iStart;
    // Counting runs up to the first character in the set, e.g. notFromCharSet("ab,c", ",", 0) is
    // 2.
    while ( i<sInString.length() && sInCharSetString.indexOf(sInString.charAt(i))==-1){
      i++;
    }
    return (i-iStart);
  }

/**
 * Checks whether the string is null or has length zero.
 */
  public static boolean isEmpty(String str) {
    return str==null || str.length()==0;
  }

/** This method splits the given String into substrings at the separator character.
  * If space is the separator character, consecutive spaces are treated as one separator.
  */
  public static String[] splitString (String sString, char cSeparator) {

		/* count the substrings first */
 		int iCount = numSplitStrings (sString, cSeparator);
		// Only null input gives a count of 0, so null in means null out, and "" gives a single
		// empty element.
		if (iCount == 0) return null;

		boolean boolSpaceSeparator = (cSeparator == ' ');
        
        /* go through the String and save the substrings */
        String[] sSubStr = new String[iCount];
        int iStartIndex = -1,
            iStopIndex,
            iSubStr = 0;

		// This loop must skip exactly what numSplitStrings skips, because the array size and the
		// final slot iCount-1 come from that count. "a b " yields "a", "b", "".
		while (iSubStr < iCount) {
			iStopIndex = sString.indexOf (cSeparator, iStartIndex + 1);
            
			/* found the last substring? */
			if (iStopIndex == -1) {
				// The text after the last separator always goes into the final slot.
				sSubStr[iCount - 1] = sString.substring (iStartIndex + 1);
				break;
			}

			/* if space is the separator character and the token string is empty
			   the space only serves to 'fill' the empty space; therefore the
			   token is skipped */
			if (boolSpaceSeparator && iStopIndex == iStartIndex + 1) {
				iStartIndex = iStopIndex;
				continue;
			}

			sSubStr[iSubStr++] = sString.substring (iStartIndex + 1, iStopIndex);
			iStartIndex = iStopIndex;
		}
        
        return sSubStr;
  }

/**
 * Splits a string into a number of substrings subject to a maximal number
 * of characters per line.
 * If the string contains already newline characters they are interpreted
 * as linebreaks. Otherwise breaks are made at the last space within the
 * first 'maxCharsPerLine' characters.
 */
  public static String[] splitString (String sText, int iMaxCharsPerString){

    /* null produces no result */
    if (sText == null) return null;
    // A positive limit makes every cut take at least one character, which guarantees the loop
    // ends.
    if (iMaxCharsPerString <=0) throw new IllegalArgumentException (
                     "maxCharsPerString="+iMaxCharsPerString+"<=0");
    
    /* get rid of trailing white spaces */;
    while ( sText.endsWith (" ")) sText = sText.substring (0,sText.length()-1);
    // Only one trailing newline is removed, with spaces stripped on both sides of it.
    if ( sText.length()>0 && sText.charAt (sText.length()-1)=='\n' ) 
      sText = sText.substring (0,sText.length()-1);
    while ( sText.endsWith (" ")) sText = sText.substring (0,sText.length()-1);
    
    /* are there any tabs? */
    sText = replaceTab (sText, 4);        
 
    /* divide the string into parts until no more divisions are possible */
    java.util.Vector vSubStrings = new java.util.Vector();
    String           sRemain = sText,
                     sNew;
    boolean          bDone = false;
    int              iEOL, 
                     iLastSpacePos,
                     iPos;
    
    do {
      if ( sRemain.length() > iMaxCharsPerString
          ||                sRemain.indexOf ('\n') != -1) {
        iPos = 0;
        iEOL = iLastSpacePos = -1;
        // The scan stays inside the string: either the text is longer than the limit, or it holds
        // a newline that is reached first.
        while ( iPos < iMaxCharsPerString) {
          if (sRemain.charAt (iPos) == '\n') {
            iEOL = iPos;
            break;
          }
          if (sRemain.charAt (iPos) == ' ') {
            iLastSpacePos = iPos;
          }
          iPos++;
        }
        if (iEOL == -1) {
          /* no end of line chracter to split the string => split at last space;
             if not there divide at the character given by maxCharsPerString */
          if (iLastSpacePos == -1) iLastSpacePos = iPos-1;
          // The cut keeps the space in sNew, which is trimmed later. "hello world foo" with limit
          // 8 yields "hello", "world", "foo".
          sNew  = sRemain.substring (0, iLastSpacePos + 1);
          sRemain = sRemain.substring (iLastSpacePos + 1, sRemain.length());
          // A newline right after the cut is consumed so that it does not produce an extra empty
          // line.
          if (sRemain.length() > 0 && sRemain.charAt(0)=='\n') {
            sRemain = sRemain.substring (1, sRemain.length());
          }
          /* delete leading spaces from next substring */
          while ( sRemain.length() > 0 && sRemain.charAt (0) == ' ')
            sRemain = sRemain.substring (1, sRemain.length());
        } else {
          /* end of line found, divide at it; no necessity to reduce the
             remaining string */
          sNew  = sRemain.substring (0, iEOL);
          // A newline as the last character leaves an empty remainder, which is still added as a
          // final line.
          if (sRemain.length () > iEOL+1) {
            sRemain = sRemain.substring (iEOL + 1, sRemain.length());
          } else {
            sRemain = "";
          }
        }
        /* delete trailing spaces from substring */
        while ( sNew.endsWith( " ")) sNew = sNew.substring( 0,sNew.length()-1);
        vSubStrings.addElement (sNew);
      } else { // add the remaining string for the last time and finish
        bDone = true;
        // The remainder is added even when empty, so non-null input always gives at least one
        // element.
        vSubStrings.addElement (sRemain);
      }
    } while (bDone == false);
    String[] sResult = new String[vSubStrings.size()];
    for (int i = 0; i < sResult.length; i++)
      sResult[i] = vSubStrings.elementAt(i).toString();
    return sResult;
  
  }

 
/**
 * Splits a string into a number of substrings subject to a maximal number
 * of characters per line. The length here is not measured by the number of
 * characters but by their total width in the given fontmetrics.
 * If the string contains already newline characters they are interpreted
 * as linebreaks. Otherwise breaks are made at the last space within the
 * maximal width.
 */
  public static String[] splitString (String sText, int iMaxWidth, FontMetrics fm){
    /* tests and checks */
    /* null produces no result */
    if (sText == null) return null;
    if (iMaxWidth <= 0) throw new IllegalArgumentException ("argument maxWidth="+iMaxWidth+"<=0");
    if (fm == null)     throw new IllegalArgumentException ("argument fm=null");
    /* get rid of trailing white spaces */;
    while ( sText.endsWith (" ")) sText = sText.substring (0,sText.length()-1);
    if ( sText.length()>0 && sText.charAt (sText.length()-1)=='\n' ) 
      sText = sText.substring (0,sText.length()-1);
    while ( sText.endsWith (" ")) sText = sText.substring (0,sText.length()-1);
    /* are there any tabs? */
    sText = replaceTab (sText, 4);        
 
    /* divide the string into parts */
    java.util.Vector vSubStrings = new java.util.Vector();
    String           sRemain = sText,
                     sNew;
    int              iEOL, 
                     iLastSpacePos,
                     iPos;

    // This uses the same scheme as the character version, with widths taken from fm.
    while ( fm.stringWidth(sRemain) > iMaxWidth || sRemain.indexOf ('\n') != -1) {
      iPos = 0;
      iEOL = iLastSpacePos = -1;
      // The empty prefix has width 0, below the positive limit, so at least one character is
      // taken. The loop stops before the string end because the whole text is wider than the limit
      // or holds a newline.
      while ( fm.stringWidth(sRemain.substring (0,iPos)) < iMaxWidth) {
        if (sRemain.charAt (iPos) == '\n') {
          iEOL = iPos;
          break;
        }
        if (sRemain.charAt (iPos) == ' ') {
          iLastSpacePos = iPos;
        }
        iPos++;
      }
      if (iEOL == -1) {
        /* no end of line chracter to split the string => split at last space;
           if not there divide at the character where the maximal width is reached */
        // Without a space, the cut stops before the character that reached the limit, but takes
        // at least one character.
        if (iLastSpacePos == -1) iLastSpacePos = Math.max(0, iPos-2);
        sNew  = sRemain.substring (0, iLastSpacePos + 1);
        sRemain = sRemain.substring (iLastSpacePos + 1, sRemain.length());
        if (sRemain.length() > 0 && sRemain.charAt(0)=='\n') {
          sRemain = sRemain.substring (1, sRemain.length());
        }
        /* delete leading spaces from next substring */
        while ( sRemain.length() > 0 && sRemain.charAt (0) == ' ')
          sRemain = sRemain.substring (1, sRemain.length());
      } else {
        /* end of line found, divide at it; no necessity to reduce the
           remaining string */
        sNew  = sRemain.substring (0, iEOL);
        if (sRemain.length () > iEOL+1) {
          sRemain = sRemain.substring (iEOL + 1, sRemain.length());
        } else {
          sRemain = "";
        }
      }
      /* delete trailing spaces from substring */
      while ( sNew.endsWith (" ")) sNew = sNew.substring (0,sNew.length()-1);
      vSubStrings.addElement (sNew);
    }
    vSubStrings.addElement (sRemain);
    String[] sResult = new String[vSubStrings.size()];
    for (int i = 0; i < sResult.length; i++)
      sResult[i] = vSubStrings.elementAt(i).toString();

    return sResult;
   
   
  }

/** This method determines the number of substrings separated by the given
  * separator character in the supplied String.
  */
   public static int numSplitStrings (String sString, char cSeparator) {
          
        int iStartIndex = -1,
            iStopIndex;
        
        // The count starts at 1: n counted separators give n+1 substrings, and an empty string
        // counts as one substring.
        int iCount = 1;
        
	    if (sString == null) return 0;
        
        /* determine whether space is separator; (only spaces for the
           moment, TAB and Return characters are not recognized) */
        boolean boolSpaceSeparator = false;

        if (cSeparator == ' ') boolSpaceSeparator = true;

        /* shorten the string while its last separator lies at the current length;
           a separator index is always below the length, so the string is kept */
        int index = sString.length();

        while ( (sString.lastIndexOf (cSeparator) == index)
           && (index > 0) ) {
                index--;
                sString = sString.substring (0, index);
        }
        /* count the substrings */
        while (true) {
            iStopIndex = sString.indexOf (cSeparator, iStartIndex+1);
            if (iStopIndex == -1) return iCount;
            
            // With a space separator, a run of spaces and spaces at the very start add nothing. A
            // trailing space still adds one, so "a b " counts 3, while "a,,b" with ',' also counts
            // 3.
            if (boolSpaceSeparator) {
                /* on entry into the loop the comparison with (-1 + 1) is done */
                if (iStopIndex == iStartIndex+1) {
                    iStartIndex = iStopIndex;
                    continue;
                }
            }
            iStartIndex = iStopIndex;
            iCount++;
        }
  }

/**
 * This method searches for the String sSearchfor in the Array of String's
 * sStringArray and returns the index, if the String could be found. If not,
 * the value -1 is returned.
 */ 
  public static int indexOfString (String[] sStringArray, String sSearchfor){
    for (int i=0;i<sStringArray.length;i++){
      // Null entries never match, since equals(null) is false, and the first match wins.
      if (sSearchfor.equals(sStringArray[i])) return i;
    }
    return -1;
  }
 
 /** Convert a double number to a String. If the number is in the range between
  * 0.001 and 10000000 the default conversion of Double.toString is used. If the
  * number is outside this range and the default conversion uses an exponent,
  * the number is written in fixed point notation without leading blanks.
  * Infinite values are replaced by the largest finite values.
  */
  public static String toString (double dInNumber){
	  if (dInNumber == Double.POSITIVE_INFINITY) dInNumber = Double.MAX_VALUE;
	  else if (dInNumber == Double.NEGATIVE_INFINITY) dInNumber = - Double.MAX_VALUE;
	  
	  String sNumber = Double.toString (dInNumber);
	   
          // Negative numbers and zero never take this shortcut.
          if (dInNumber>= 0.001 && dInNumber<=10000000){
		  return sNumber;
      }
  
	  /* Here for all non covered number. */
      sNumber = sNumber.toLowerCase();
      
      String sLead  = "";
      String sTrail = "";
      int iExp = 0;

      int ind = sNumber.indexOf ("e");
      // Without an exponent the default text is returned as is, e.g. -5.0 or 0.0.
      if (ind == -1) {
        return sNumber;
      } else {
        iExp = Integer.valueOf (sNumber.substring (ind+1)).intValue();
        sLead = sNumber.substring (0,ind);
      }
      double dValue = Double.valueOf (sLead).doubleValue() * Math.pow (10,iExp);
      int iLength = sLead.length();
      ind = sLead.indexOf (".");
	  /* requested digits */
      int iDigits = Math.min (15, Math.max (1,iLength-ind-iExp));
      sTrail     = doubleToString (dValue, iDigits, Math.max(iDigits+3, iLength+Math.abs(iExp)+1));

      /* return only the last part of the String */
      sTrail  = sTrail.substring (sTrail.lastIndexOf (" ") + 1,
                                  sTrail.length());

      return sTrail;  
  }

 /** Convert a float number to a String. If the number is in the range between
  * 0.001 and 10000000 the default conversion of Float.toString is used. If the
  * number is outside this range and the default conversion uses an exponent,
  * the number is written in fixed point notation without leading blanks.
  * Infinite values are replaced by the largest finite values.
  */
  public static String toString (float fInNumber){
	  if (fInNumber == Float.POSITIVE_INFINITY) fInNumber = Float.MAX_VALUE;
	  else if (fInNumber == Float.NEGATIVE_INFINITY) fInNumber = - Float.MAX_VALUE;
	  
	  String sNumber = Float.toString(fInNumber);
      if (fInNumber >= 0.001 && fInNumber <= 10000000){
        return sNumber;
      }

      sNumber = sNumber.toLowerCase();
      
      String sLead  = "";
      String sTrail = "";
      int iExp = 0;

      int ind = sNumber.indexOf ("e");
      if (ind == -1) {
        return sNumber;
      } else {
        iExp = Integer.valueOf (sNumber.substring (ind+1)).intValue();
        sLead = sNumber.substring (0,ind);
      }
      float fValue = (float)(Float.valueOf (sLead).floatValue() * Math.pow (10,iExp));
      int iLength = sLead.length();
      ind = sLead.indexOf (".");
      /* requested digits */
      int iDigits = Math.min (8, Math.max (1,iLength-ind-iExp));
      sTrail     = doubleToString (fValue, iDigits, Math.max(iDigits+3, iLength+Math.abs(iExp)+1));

      /* return only the last part of the String */
      sTrail  = sTrail.substring (sTrail.lastIndexOf (" ") + 1,
                                  sTrail.length());
      return sTrail;  
  }
  
  
    public static String toString (double [] daInVal){
		return toString( daInVal, m_bConvertDoubleToFloat, true);
    }

 /** Convert a series of double values to a string, where the numbers are
  * separated by blanks.
  */
    public static String toString (double [] daInVal, boolean forceInfinite){
		return toString( daInVal, m_bConvertDoubleToFloat, forceInfinite);
    }

    public static String toString (double [] daInVal, boolean writeFloat, boolean forceInfinite){
      if (daInVal==null || daInVal.length==0) return "";
	  daInVal = daInVal.clone();
	  for(int i = 0; i < daInVal.length; i++) {
		  
	  	// Infinite entries are replaced with plus or minus Double.MAX_VALUE in a copy, so the
	  	// caller's array is kept.
	  	if (daInVal[i] == Double.POSITIVE_INFINITY) daInVal[i] = Double.MAX_VALUE;
		else if (daInVal[i] == Double.NEGATIVE_INFINITY) daInVal[i] = -Double.MAX_VALUE;  
	  }
	  
	  StringBuffer sb;  
	  if( !forceInfinite ) {
		  // Casting Double.MAX_VALUE to float gives float infinity, which toString(float) maps
		  // back to Float.MAX_VALUE.
		  if (writeFloat){
			sb = new StringBuffer (toString((float)daInVal[0]));
            for (int i=1; i<daInVal.length; i++){
              sb.append (" "+toString ((float)(daInVal[i])));
            }
		  } else {
			sb = new StringBuffer (toString (daInVal[0]));
			for (int i=1; i<daInVal.length; i++) {
			  sb.append (" "+toString (daInVal[i]));
			}
		  }
	  } else { /* Here using the normal valueOf. */
		  // In this branch, entries beyond the float range are written as Infinity after the cast.
		  if (writeFloat){
			sb = new StringBuffer (String.valueOf((float)daInVal[0]));
			for (int i=1; i<daInVal.length; i++) {
              sb.append (" "+String.valueOf ((float)(daInVal[i])));
			}
		  } else {
			sb = new StringBuffer (String.valueOf (daInVal[0]));
			for (int i=1; i<daInVal.length; i++) {
				sb.append (" "+String.valueOf (daInVal[i]));
			}
		  }		  
	  }
	
		return sb.toString ();
    }

 /** Convert a series of float values to a string, where the numbers are separated
  * by blanks. If the flag is not set the method toString (float) is called for
  * each single number, otherwise String.valueOf (float) is used.
  */
  public static String toString (float [] faInVal, boolean forceInfinite){
      if (faInVal==null || faInVal.length==0) return "";

	  StringBuffer sb;  
      if(!forceInfinite) {	    
		    sb = new StringBuffer (toString (faInVal[0]));
            for (int i=1; i<faInVal.length; i++){
              sb.append(" "+toString( faInVal[i]));
            }
	  } else {
		    sb = new StringBuffer (String.valueOf (faInVal[0]));
            for (int i=1; i<faInVal.length; i++){
              sb.append(" "+String.valueOf( faInVal[i]));
            }		  
	  }
      return sb.toString ();
  }

 /** Convert a series of float values to a string. The method calls the method
  * toString (float) for each single number with a leading blank.
  */
  public static String toString (float [] faInVal){
	  return toString( faInVal, false);
  }

/**
 * Calculates common initials of 2 strings.
 */
  public static int commonInitials (String s1, String s2) {
    
    int i;
    
    // The result is the length of the common prefix: "abcx" and "abdy" give 2. It never exceeds
    // the shorter length.
    for (i = 0; i < s1.length() && i < s2.length(); i++) {
        if (s1.charAt (i) != s2.charAt (i)) {
            /* difference found */
            break;
        }
    }
    
    return i;
  }

/**
 * Method sorts the specified string array in alphabetical order.
 */
  public static void sort (String[] sInArr){
    if (sInArr==null) return;
    // This is an in-place exchange sort with O(n^2) comparisons. String.compareTo orders by UTF-16
    // code, so upper case sorts before lower case. Elements must be non-null.
    for (int i=0; i<sInArr.length-1; i++){
      for (int j=i+1; j<sInArr.length; j++){
        if (sInArr[i].compareTo (sInArr[j])>0){
          String sDum =  sInArr[i];
           sInArr[i]   =  sInArr[j];
           sInArr[j]   =  sDum;
        }
      }
    }
  }

/**
 * Method returns a copy of the specified string array sorted in alphabetical order.
 * The second array must have the same length as the string array; it is not modified.
 */
  public static String[] sort (String[] sInArr, int[] inStrIndArr){
    if (sInArr==null || inStrIndArr==null){
      PsDebug.warning ("missing argument.");
      return null;
    }
    if (sInArr.length != inStrIndArr.length){
      PsDebug.warning ("argument arrays have different size.");
      return null;
    }
    // Sorting a copy leaves the caller's array order unchanged, while the String objects are
    // shared.
    String[] sOutArr = new String[sInArr.length];
    for (int i=0; i<sOutArr.length; i++) sOutArr[i]=sInArr[i];
    for (int i=0; i<sOutArr.length-1; i++){
      for (int j=i+1; j<sOutArr.length; j++){
        if (sOutArr[i].compareTo (sOutArr[j])>0){
          String sDum =  sOutArr[i];
           sOutArr[i]   =  sOutArr[j];
           sOutArr[j]   =  sDum;
        }
      }
    }
    return sOutArr;
  }

/**
 * This function converts an array of int numbers into a single string, where
 * the numbers are separated by blanks.
 */
  public static String toString (int[] iaInArr) {
    
    // Null or empty input returns null here, while the double and float array versions return "".
    if ((iaInArr == null) || (iaInArr.length == 0)) return null;
    
    StringBuffer sbAllNums = new StringBuffer (String.valueOf (iaInArr[0]));
    for (int i = 1; i < iaInArr.length; i++) sbAllNums.append (" " + iaInArr[i]);
    
    return sbAllNums.toString();
  }
 
/** This function substitutes a separator string between the elements in the given
 *  String array.
 */
  public static String mergeStrings( String[] sInArray, String sSeparator) {
	  
    // A null first element gives "" whatever follows. Later nulls leave an empty field, so
    // {"a",null,"c"} with "," gives "a,,c".
    if (sInArray == null || sInArray.length == 0 || sInArray[0] == null) return "";
	
	String sReturn = sInArray[0];
  
	for( int i = 1; i < sInArray.length; i++) {
		if( sInArray[i] != null) sReturn += sSeparator + sInArray[i];
		else sReturn += sSeparator;
	}
	
	return sReturn;
  }
	
  public static String mergeStrings( String[] sInArray, char cSeparator) {
	  
    if (sInArray == null || sInArray.length == 0 || sInArray[0] == null) return "";
	
	String sReturn = sInArray[0];
  
	for( int i = 1; i < sInArray.length; i++) {
		// A char plus a String concatenates, so the separator is added as text, not as a number.
		if( sInArray[i] != null) sReturn += cSeparator + sInArray[i];
		else sReturn += cSeparator;
	}
	
	return sReturn;
  }
  
/**
 * Replace TAB's which normally pass vertical lines in textfields. The input string
 * is altered with number TAB's with iTab number of spaces.
 */
  public static String replaceTab( String sInString, int iTab ) {
    // Null input is checked before iTab, so null gives null for any width.
    if (sInString==null) return null;
	String sReplaceTab = "";
	/* If the TAB flag is less than 0 return null. */
	if (iTab < 0) return null;
	int ind = sInString.indexOf( (char)9 );
	if (ind == -1) return sInString;
	/* TAB substitution: */
	for (int i = 0; i < iTab; i++) sReplaceTab += " ";
	// Each TAB becomes exactly iTab spaces rather than padding to the next tab stop. A width of 0
	// removes TABs.
	while (ind != -1) {
	  sInString = sInString.substring(0, ind) + sReplaceTab + sInString.substring(ind+1, sInString.length());
	  ind = sInString.indexOf( (char)9 );
	}
	
	return sInString;
  }
  
/** Returns the number of times, the specified char occurs in the given String. */
 
 public static int containsChars( String s, char c) {
	 
	 int  iPat = 0;
	 
	 for( int i = 0; i < s.length(); i++) {
		if( s.charAt(i) == c) iPat++;
	}
	return iPat;
 } 
}
