/*
 * Plain holder with public fields and no logic: unset counts read 0, strings and lists null, and
 * isEnd false.
 */
package unnamed;

import java.util.List;

/**
 * One page of a group search, as I18nGroupHandler reads it from the reply: the result code and
 * its text, how many groups were found in all, the groups of this page and whether it is the last.
 */
public class GroupSearchResult {

    public int resultCode;
    public String errInfo;
    public int totalSearchNum;
    public int nextRecTime;
    public List groupInfos;
    public boolean isEnd;
}
