package search;

import com.chat.uikit.search.SearchUserEntity;

/** Gets the answer of a user search (null user on failure). */
public interface UserSearchListener {
    void onSearchResult(int code, String msg, SearchUserEntity user);
}
