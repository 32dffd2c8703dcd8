package com.daltalin.client.android.util;

import com.valrirel.library.common.bean.HomeOrder;
import com.valrirel.library.common.bean.HomeOrderDao;

import java.util.List;

/**
 * Keeps the HomeOrder rows: the starred reminder items shown on the home screen, one row per
 * type ("保质期", "清单", ...) and item id.
 */
public class HomeOrderUtil {

    private static List<HomeOrder> find(HomeOrderDao dao, String type, long typeId) {
        return dao.queryBuilder().where(HomeOrderDao.Properties.Type.eq(type),
                HomeOrderDao.Properties.TypeId.eq(typeId)).list();
    }

    /**
     * Puts the item on the home screen, or renames the row it already has.
     */
    public static void addHomeOrder(HomeOrderDao dao, String type, long typeId, String name, int status) {
        List<HomeOrder> orders = find(dao, type, typeId);
        if (orders.isEmpty()) {
            dao.insert(new HomeOrder(null, type, typeId, name, status, null));
        } else {
            for (HomeOrder order : orders) {
                order.setName(name);
                order.setStatus(status);
            }
            dao.updateInTx(orders);
        }
    }

    public static void removeHomeOrder(HomeOrderDao dao, String type, long typeId) {
        dao.deleteInTx(find(dao, type, typeId));
    }

    public static void updateHomeOrderStatus(HomeOrderDao dao, String type, long typeId, int status) {
        List<HomeOrder> orders = find(dao, type, typeId);
        for (HomeOrder order : orders) {
            order.setStatus(status);
        }
        dao.updateInTx(orders);
    }

    /**
     * Stores the server's task id on the item's row.
     */
    public static void updateTaskId(HomeOrderDao dao, String type, long typeId, String taskId) {
        List<HomeOrder> orders = find(dao, type, typeId);
        for (HomeOrder order : orders) {
            order.setTaskId(taskId);
        }
        dao.updateInTx(orders);
    }
}
