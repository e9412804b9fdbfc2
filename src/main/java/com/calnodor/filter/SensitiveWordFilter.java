/*
 * Finds and masks listed words using the character trie that WordTrieLoader builds in the
 * constructor. findWords tries matchLength at each start index, which walks the trie and returns
 * the hit length. replaceWords then turns each found word into a same-length run of the mask
 * string.
 */
package com.calnodor.filter;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 敏感词过滤类
 * */
public class SensitiveWordFilter {
	
	/**
	 * 最小匹配规则 
	 */
	public static int MODE_ONE = 1;
	/**
	 * 最大匹配规则
	 */
	public static int MODE_TWO = 2;
	public Map wordTree = null;//敏感词库的字典树
	
	/**
	 * 加载敏感词库
	 */
	public SensitiveWordFilter() {
		WordTrieLoader loader = new WordTrieLoader();
		this.wordTree = loader.loadWordTree();
	}
	/**
	 * 重复string  sTimes次 形成大string
	 */
	private String repeat(String s,int sTimes)
	{
	   String reStr = s;
	   for(int i=1;i<sTimes;i++)
	   {
		   reStr += s;
	   }
	   return reStr;
	}
	/**
	 * 判断是否为敏感词汇的核心判断数据
	 * @param words 关键字
	 * @param beginIndex 起始位置[包括本身]
	 * @param matchType 策略  1 or 2  程度不同
	 * @return 命中的长度，未命中为0
	 */
	public int matchLength(String words, int beginIndex,int matchType){
		Map bTree = wordTree;
		int matchFlag = 0; //用于判断是否命中
		int matchCount = 0; //记录搜索过的字的总数
		int wordLength = 0; //最后一个完整词的长度
		for(int i = beginIndex;i<words.length();i++)
		{
			char word = words.charAt(i);
			// The char is boxed to Character, matching the loader's keys, so a lookup never
			// reaches the "isEnd" string key.
			bTree = (Map)bTree.get(word);
			if (bTree == null) {
				break;
			}
			matchCount++;
			if("1".equals(bTree.get("isEnd")))
			{
				matchFlag = 1;
				wordLength = matchCount;
				// Mode one stops at the first word end and any other mode at the longest; with
				// "ab" and "abc" listed, "abcd" from index 0 gives 2 in mode one and 3 otherwise.
				if(MODE_ONE == matchType)
				{
					break;
				}
			}
			
		}
		// Single-character hits are dropped, so they always return 0.
		if ((wordLength < 2) || (matchFlag == 0)) {
			wordLength = 0;
		}
		return wordLength;
	}
	/**
	 * 将假设的敏感词汇转换成相同长度的*
	 * @param cst 替换用的字符
	 */
	public String replaceWords(String words, int matchType, String cst) {
		Set sensitiveList = findWords(words ,matchType);
		Iterator hSetIterator =sensitiveList.iterator();
		while (hSetIterator.hasNext()) {
			String sensitiveWord = (String)hSetIterator.next();
			String replaceString = repeat(cst, sensitiveWord.length());
			words = words.replace(sensitiveWord, replaceString);
		}
		
		return words; 
	}

	/**
	 * 返回字符串中所有的测试通过的关键字
	 */
	public Set findWords(String words,int matchType)
	{
		Set sensitiveWordList = new HashSet();
		
		for(int i=0;i<words.length();i++)
		{
			int length = matchLength(words, i, matchType);
			if (length > 0) { //存在,加入set中  
				String sensitiveWord = words.substring(i, i+length);
				sensitiveWordList.add(sensitiveWord);
				// Skips past the hit so matches don't overlap: "abc" found at index 1 sets i to 3,
				// and the loop increment resumes the scan at 4.
				i= i+length-1;
			}
		}
		return sensitiveWordList; 
	}


}
