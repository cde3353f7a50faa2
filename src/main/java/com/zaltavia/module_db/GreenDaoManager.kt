/*
 * Wraps a greenDAO session on the database "recipe.db" and exposes insert, delete, save and query
 * calls for User rows. The constructor opens a writable database and keeps only the UserDao.
 * getInstance caches one manager in the companion, so every later call reuses that first
 * connection.
 */
package com.zaltavia.module_db

import android.content.Context
import com.zaltavia.module_db.dao.DaoMaster
import com.zaltavia.module_db.dao.UserDao
import com.zaltavia.module_db.entity.Search
import com.zaltavia.module_db.entity.User

class GreenDaoManager(ctx:Context){

    private  val userDao:UserDao
    companion object{
        private var instance: GreenDaoManager?=null
        /**
         * The Context passed on the first call builds the manager; the ctx argument of any later
         * call is ignored.
         */
        fun getInstance(ctx: Context): GreenDaoManager {
            if(instance==null)
                instance = GreenDaoManager(ctx)
            return instance!!
        }
    }
    init {
        var helper = DaoMaster.DevOpenHelper(ctx,"recipe.db",null)
        var writableDatabase = helper.writableDatabase
        var daoMaster = DaoMaster(writableDatabase)
        var daoSession = daoMaster.newSession()
        userDao = daoSession.userDao
    }

    fun insertUser(user:User){
        userDao.insert(user)
    }

    fun deleteById(id: Long){
        userDao.deleteByKey(id)
    }
    fun deleteUser(user:User){
        userDao.delete(user)
    }
    fun updateUser(user:User){
        // greenDAO's save inserts when the entity's key is null and updates otherwise, so
        // updateUser and saveUser behave the same.
        userDao.save(user)
    }
    /**
     * Each query returns every matching row as a list, which is empty when nothing matches.
     */
    fun queryByUserId(userId:String):MutableList<User>{
        return userDao.queryBuilder()
                .where(UserDao.Properties.User_id.eq(userId)).list()
    }
    fun queryById(id:Long):MutableList<User>{
        return userDao.queryBuilder()
                .where(UserDao.Properties._id.eq(id)).list()
    }
    fun queryBySearchList(searchList:List<Search>):MutableList<User>{
        return userDao.queryBuilder()
                .where(UserDao.Properties.SearchList.eq(searchList)).list()
    }
    fun saveUser(user: User){
        userDao.save(user)
    }
}
